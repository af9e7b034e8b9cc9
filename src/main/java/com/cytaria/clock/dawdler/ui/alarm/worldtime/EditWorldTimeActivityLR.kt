/*
 * Shows one world-clock city: its name, its zone's hour and minute on a circular picker and as
 * text, and its date line, and lets the user delete it. actionStart puts the city both in the
 * companion field and in the "city" extra. initJkView copies the extra back into that field, and
 * initJkData reads only the field. Deleting asks for confirmation, removes the city through
 * ZonesTimeUtils and returns RESULT_OK. The back and city-list buttons close the screen without
 * setting a result.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.dialog.LRDeleteReminderDialog
import com.cytaria.clock.dawdler.lralarmclock.widget.CirclePicker
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.alarm.util.ZonesTimeUtils
import com.cytaria.clock.dawdler.ui.alarm.worldtime.model.CityItem
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRRxUtils
import com.cytaria.clock.dawdler.util.LRStatusBarUtil

class EditWorldTimeActivityLR : LRBaseActivity() {

    companion object {
        /**
         * The city of the screen, null included. It also travels in the intent, which the system
         * keeps when it restores the screen after ending the process.
         */
        var mCityBean:CityItem?=null
        /**
         * The caller receives the outcome in its own onActivityResult under requestCode; a null
         * bean is still sent as the extra.
         */
        fun actionStart(context: Activity,requestCode: Int, bean: CityItem?=null) {
            mCityBean = bean
            var intent = Intent(context, EditWorldTimeActivityLR::class.java)
            intent.putExtra("city", bean)
            context.startActivityForResult(intent,requestCode)
        }
    }

    override fun setJkLayoutId(): Int {
        return R.layout.activity_edit_world_time
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        // The intent's copy replaces whatever actionStart stored, and a missing extra leaves the
        // field null.
        mCityBean = intent.getSerializableExtra("city") as CityItem?
        val top = findViewById<RelativeLayout>(R.id.rl_top)
        LRStatusBarUtil.setPaddingSmart(this,top)
        LRStatusBarUtil.darkMode(this,false)
        findViewById<TextView>(R.id.tv_title).text = "编辑世界时间"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.bt_city_list).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // WorldTimeFragmentLR builds the pinned local-zone entry with this nickname and never
        // saves it to the city list, so that entry gets no delete row.
        if(mCityBean?.nickName == "当前时间"){
            findViewById<LinearLayout>(R.id.ll_delete_city).visibility = View.GONE
        }
        LRRxUtils.doubleClick(findViewById<TextView>(R.id.bt_delete_city), object : LRRxUtils.OnEvent{
            override fun onEventClick() {
                var deleteDialog = LRDeleteReminderDialog(this@EditWorldTimeActivityLR,"是否删除该城市时间")
                deleteDialog.setSuListen(object : LRDeleteReminderDialog.Linsten{
                    override fun onClick() {
                        // Runs only after the user confirms in the dialog; RESULT_OK lets the
                        // starter know the stored list changed.
                        ZonesTimeUtils.deleteCityList(mCityBean!!)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                })
                deleteDialog.show()
            }
        })
    }

    override fun initJkData() {
        val nameText = findViewById<TextView>(R.id.tv_name)
        nameText.text = mCityBean?.nickName
        val circlePicker = findViewById<CirclePicker>(R.id.timer)
        // The zone time is split on ':' and its first two parts are parsed as hour and minute for
        // the picker angle, e.g. "09:30" gives ["09", "30"] and getFloatAngle(9, 30).
        val currentTime = TimeUtils.getZonesTime(mCityBean?.zoneName!!).split(":")
        circlePicker.setInitialTime(TimeUtils.getFloatAngle(currentTime[0].toInt(),currentTime[1].toInt()))

        // The raw strings are shown, so leading zeros such as "09" stay as they are.
        if(currentTime.size == 2){
            findViewById<TextView>(R.id.tv_hour).text = currentTime[0]
            findViewById<TextView>(R.id.tv_minute).text = currentTime[1]
        }
        // The formatted date is split on '-'; any result other than exactly two parts leaves both
        // date views unchanged.
        val formattedTimeAndDate = TimeUtils.getFormattedDate(mCityBean?.zoneName!!).split("-")
        if (formattedTimeAndDate.size == 2) {
            findViewById<TextView>(R.id.tv_date).text = formattedTimeAndDate[0]
            findViewById<TextView>(R.id.tv_real_time).text = formattedTimeAndDate[1]
        }

    }
}
