/*
 * Lists the saved alarms, lets the user add or edit one in AddAlarmActivityLR, and keeps each
 * alarm's scheduling in step with its enabled flag. onResume reloads and sorts the alarms. When no
 * next alarm is pending, it also switches off one-time alarms for today whose time has passed,
 * then starts a one-second tick that redraws the list once a minute. Edits come back through
 * edit() and toggles through alarmToggled(), and both end in checkAlarmState, which schedules or
 * cancels the alarm. The drawer opened by the menu button comes from a companion field set in
 * newInstance.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.adapter.LRAlarmListAdapter
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.interfaces.EditAlarmInterface
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.interfaces.ToggleAlarmInterface
import com.cytaria.clock.dawdler.ui.alarm.util.AlarmClockUtils
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.base.LRBaseFragment
import com.cytaria.clock.dawdler.ui.jkguide.LRGuideViewHelper
import com.cytaria.clock.dawdler.util.LRLogUtils
import com.cytaria.clock.dawdler.util.LRRxUtils
import com.cytaria.clock.dawdler.util.LRSPUtils

class AlarmClockFragmentLR : LRBaseFragment(), ToggleAlarmInterface,
    EditAlarmInterface {


    private val ONE_SECOND: Long = 1000
    private val updateHandler = Handler()


    private var alarms = arrayListOf<Alarm>()
    private var alarmListAdapter: LRAlarmListAdapter? = null

    /**
     * The alarm being added or edited. edit() acts on it when the editor reports back, so it must
     * be set before toEditAlarm.
     */
    private var alarm: Alarm? = null

    companion object {

        fun newInstance(_drawer_layout: DrawerLayout): AlarmClockFragmentLR {
            drawer_layout = _drawer_layout
            return AlarmClockFragmentLR()
        }

        /**
         * Shared by every instance and set only by newInstance, so a fragment built another way
         * opens whichever drawer was passed last, or none.
         */
        var drawer_layout: DrawerLayout? = null
    }

    override fun setJkLayoutResId(): Int {
        return R.layout.ac_lmxc_fragment_alarm
    }

    override fun initJkData() {}

    override fun initJkView() {
        requireView().findViewById<RecyclerView>(R.id.rcv_alarm_list).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        alarmListAdapter = LRAlarmListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rcv_alarm_list).adapter = alarmListAdapter

        // Each click delivered here creates a fresh alarm from Config and opens the editor for it.
        LRRxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.bt_alarm), object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                alarm = Config.createNewAlarm()
                toEditAlarm()
            }
        })

        requireView().findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            drawer_layout?.openDrawer(Gravity.LEFT, true)
        }
        showGuide()

    }

    private fun setupAlarms() {
        alarms = AlarmClockUtils.getAlarmList()

        if (alarms.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.rcv_alarm_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_alarm_empty).visibility = View.GONE
            // The adapter is given this same sorted list, so alarms[position] in the click
            // listener matches the row that was tapped.
            alarms.sort()
            if (Config.getNextAlarm().isEmpty()) {
                for (a in alarms)
                    // A still-enabled alarm with days == TODAY_BIT whose minute of day has passed
                    // is disabled and saved. For example, an alarm at 420 (07:00) is switched off
                    // at 08:15 (495).
                    if (a.days == Config.TODAY_BIT && a.isEnabled && a.timeInMinutes <= Config
                            .getCurrentDayMinutes()
                    ) {
                        a.isEnabled = false
                        AlarmClockUtils.updateAlarm(a)
                    }
            }

            alarmListAdapter?.setNewInstance(alarms)
            alarmListAdapter?.notifyDataSetChanged()
            alarmListAdapter?.setOnItemClickListener { _, _, position ->
                alarm = alarms[position]
                toEditAlarm()
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_alarm_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_alarm_empty).visibility = View.VISIBLE
        }
    }

    private fun showGuide() {
        // The guide on the add button keeps appearing until it is dismissed once, which stores
        // isGuideFirst = true.
        if (!LRSPUtils.getInstance().getBoolean("isGuideFirst", false)) {
            LRGuideViewHelper(requireActivity()).addView(R.id.bt_alarm, 0)
                .listenter().dismiss { LRSPUtils.getInstance().put("isGuideFirst", true) }.show()
        }

    }

    /**
     * Enabled alarms are scheduled through Config with false as the second argument, and disabled
     * ones are cancelled.
     */
    private fun checkAlarmState(alarm: Alarm) {
        if (alarm.isEnabled) {
            Config.scheduleNextAlarm(alarm, false)
        } else {
            Config.cancelAlarmClock(alarm)
        }
    }

    override fun onResume() {
        super.onResume()
        // The tick counter starts from TimeUtils' count, so the minute check fires each time that
        // count reaches a multiple of 60.
        passedSeconds = TimeUtils.getPassedSeconds()
        setupAlarms()
        updateCurrentTime()
    }

    override fun alarmToggled(alarm: Alarm) {
        // Saves the toggled state before rescheduling, then redraws the list.
        AlarmClockUtils.updateAlarm(alarm)
        checkAlarmState(alarm)
        alarmListAdapter?.notifyDataSetChanged()

    }

    private var passedSeconds: Int = 0
    private fun updateCurrentTime() {
        // Redraws when passedSeconds is a multiple of 60, such as 120 or 180, then reposts itself
        // one second later. The chain runs until onDestroyView clears updateHandler.
        if (passedSeconds % 60 == 0) {
            alarmListAdapter?.notifyDataSetChanged()
        }
        updateHandler.postDelayed({
            passedSeconds++
            updateCurrentTime()
        }, ONE_SECOND)
    }

    private fun toEditAlarm() {
        // alarm!! needs a prior assignment from the add button or a list click. This fragment is
        // passed on as the callback that receives edit().
        AddAlarmActivityLR.actionStart(requireActivity(), alarm!!, this)
    }

    override fun edit(status: String) {
        LRLogUtils.e("edit alarm $alarm")
        // Any other status is ignored.
        when (status) {
            "add_alarm" -> {
                setupAlarms()
                checkAlarmState(alarm!!)
            }
            "delete_alarm" -> {
                // Marking the alarm disabled makes checkAlarmState cancel its clock instead of
                // rescheduling it.
                alarm!!.isEnabled = false
                setupAlarms()
                checkAlarmState(alarm!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LRLogUtils.e("Alarm onDestroyView")

        // Stops the per-second tick so it cannot touch the adapter after the view is gone.
        updateHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        LRLogUtils.e("Alarm onDestroy")

    }

}
