/*
 * Fetches a list of strings from the ring service and shows each one as a tappable tag in the
 * activity's flow layout. Each tag gets a click listener that receives the whole response and that
 * tag's index.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.view.LayoutInflater
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lrapi.RING_URL
import com.cytaria.clock.dawdler.lrapi.RetrofitClientLR
import java.util.HashMap
import java.util.UUID

class CoolRingActivityLRRmssListLoader(private val lr: CoolRingActivityLR) {

    suspend fun load() {
        try {
            val queryMap = HashMap<String, Any>()
            queryMap["a"] = "YOUR_APP_ID"
            // A fresh UUID with its dashes removed gives a 32-character hex string, so each
            // request carries a different tc value.
            queryMap["tc"] = UUID.randomUUID().toString().replace("-", "")
            val getRmSearchList = RetrofitClientLR(RING_URL).service.getRmSearchList(queryMap)
            // Clearing first means a repeated load replaces the tags instead of adding duplicates.
            lr.findViewById<FlowLayout>(R.id.fl_jishenyiqu).removeAllViews()
            for (i in 0 until getRmSearchList.data!!.size) {
                val flowView = LayoutInflater.from(lr).inflate(R.layout.flow_txt, null, false)
                val ringName = flowView.findViewById<TextView>(R.id.tv_ringName)
                ringName.text = getRmSearchList.data!![i]
                lr.findViewById<FlowLayout>(R.id.fl_jishenyiqu).addView(flowView)
                ringName.setOnClickListener(RmssSearchClickListener(RmssListOwner(lr), getRmSearchList, i))
            }
        } catch (e: Exception) {
            // Any failure is handed to the activity instead of propagating, including a null data
            // list that trips the !! check.
            lr.toException(e)
        }
    }
}
