/*
 * Lists world clocks in a RecyclerView: the device's current zone is pinned first, followed by the
 * cities saved through ZonesTimeUtils. The list redraws once per minute. initJkView creates the
 * adapter. Each onResume rebuilds the list, rebinds the add button and item taps, and starts a
 * one-second tick on updateHandler, which onPause cancels. Item taps open EditWorldTimeActivityLR
 * and the add button opens AddCityClockActivityLR, both under REQUEST_CODE_EDIT_CITY.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.adapter.LRTimeZonesAdapter
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.alarm.util.ZonesTimeUtils
import com.cytaria.clock.dawdler.ui.alarm.worldtime.model.CityItem
import com.cytaria.clock.dawdler.ui.base.LRBaseFragment
import com.umeng.analytics.MobclickAgent

import java.util.TimeZone

class WorldTimeFragmentLR : LRBaseFragment() {
    /**
     * Null until initJkView runs, so the ?. calls do nothing before then.
     */
    var timeZonesAdapter: LRTimeZonesAdapter? = null
    /**
     * Reseeded on every resume; only its remainder modulo 60 matters.
     */
    var passedSeconds = 0
    val ONE_SECOND = 1000L
    val updateHandler = Handler()
    val REQUEST_CODE_EDIT_CITY = 100

    override fun setJkLayoutResId(): Int {
        return R.layout.fragment_world_time
    }
    override fun initJkView() {
        MobclickAgent.onEvent(context, "World_Time")
        val zoneTimes = requireView().findViewById<RecyclerView>(R.id.rcv_zone_time)
        zoneTimes.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        timeZonesAdapter = LRTimeZonesAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_zone_time).adapter = timeZonesAdapter
    }

    override fun initJkData() {

    }

    /**
     * Runs on every onResume, so the stored cities are read again each time the fragment comes
     * back.
     */
    private fun setupDateTime() {
        passedSeconds = TimeUtils.getPassedSeconds()
        updateCurrentTime()

        requireView().findViewById<TextView>(R.id.bt_add_city).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               startActivityForResult(Intent(activity!!, AddCityClockActivityLR::class.java),REQUEST_CODE_EDIT_CITY)
            }
        })

        val defaultZone = TimeZone.getDefault()
        val defaultZoneId = defaultZone.id
        // This nickname is what EditWorldTimeActivityLR checks to hide its delete row.
        val defaultCityItem = CityItem(0, defaultZoneId, "当前时间", "")
        val modifiedList = insertItem(defaultCityItem)
        timeZonesAdapter?.setNewInstance(modifiedList)
        // Position 0 is the pinned zone, and position n maps to stored city n-1.
        timeZonesAdapter?.setOnItemClickListener { _, _, position ->
            EditWorldTimeActivityLR.actionStart(activity!!,REQUEST_CODE_EDIT_CITY,modifiedList[position])
        }

    }
    // 定义插入元素的方法
    private fun insertItem(item: CityItem): MutableList<CityItem> {
        // Builds a new list with item at index 0, e.g. stored [A, B] gives [item, A, B]; addAll
        // only reads cityList.
        val cityList = ZonesTimeUtils.getCityList()
        val modifiedList = mutableListOf<CityItem>()
        modifiedList.add(item)
        modifiedList.addAll(cityList)
        return modifiedList
    }

    private fun updateCurrentTime() {
        // E.g. at 3599 the remainder is 59 and nothing redraws; one tick later 3600 gives 0 and
        // the whole list refreshes.
        val seconds = passedSeconds % 60

        if (seconds == 0) {
            timeZonesAdapter?.notifyDataSetChanged()
        }

        // Each run posts the next, so every call starts one self-repeating chain that continues
        // until onPause.
        updateHandler.postDelayed(object : Runnable {
            override fun run() {
                passedSeconds++
                updateCurrentTime()
            }
        }, ONE_SECOND)
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending tick; without this the chain would run while paused,
        // and the next resume would start a second chain.
        updateHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        setupDateTime()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only on RESULT_OK, and redraws the current list without re-reading storage.
        if (requestCode == REQUEST_CODE_EDIT_CITY && resultCode == Activity.RESULT_OK) {
            timeZonesAdapter?.notifyDataSetChanged()
        }
    }
}
