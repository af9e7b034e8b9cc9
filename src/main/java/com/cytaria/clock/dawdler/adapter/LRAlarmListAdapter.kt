/*
 * Binds each Alarm to a list row showing its label, its time as HH:mm text and as a CirclePicker
 * angle and, for enabled alarms, the weekday text and Config's time until the next ring. The row's
 * CheckBox writes isEnabled back onto the Alarm and reports the change through the
 * ToggleAlarmInterface passed to the constructor.
 */
package com.cytaria.clock.dawdler.adapter

import android.graphics.Color
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lralarmclock.widget.CirclePicker
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.interfaces.ToggleAlarmInterface
import com.cytaria.clock.dawdler.ui.alarm.util.AlarmClockUtils
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils

class LRAlarmListAdapter(val toggleAlarmInterface: ToggleAlarmInterface) :
    BaseQuickAdapter<Alarm, BaseViewHolder>(R.layout.item_alarm) {

    override fun convert(holder: BaseViewHolder, item: Alarm) {
        holder.setText(R.id.tv_time_name, item.label)
        // timeInMinutes is turned into seconds and split with hours wrapping at 24: 450 gives
        // 27000 s, so 7 h and 30 min (07:30), while 1500 shows as 01:00.
        val hours = (item.timeInMinutes * 60) / 3600 % 24
        val minute = (item.timeInMinutes * 60) / 60 % 60
        holder.getView<CirclePicker>(R.id.circlePicker).setInitialTime(
            TimeUtils.getFloatAngle(
                hours,
                minute
            )
        )
        val time: String = String.format("%02d", hours) + ":" + String.format("%02d", minute)
        holder.setText(R.id.tv_time, time)
        if (item.isEnabled) {
            holder.setVisible(R.id.tv_weekday, true)
            holder.setText(R.id.tv_weekday, Config.getAlarmSelectedDaysString(item.days))
            holder.setTextColor(R.id.tv_time_name, Color.parseColor("#F8F8F8"))
            holder.setTextColor(R.id.tv_time, Color.parseColor("#F8F8F8"))
            holder.setTextColor(R.id.tv_ring_time, Color.parseColor("#D1D1D1"))
            // For TODAY_BIT a time equal to or before the current day minute counts as already
            // rung and gets no countdown; every other day value shows scheduleNextAlarm's text
            // with the suffix.
            if (item.days == Config.TODAY_BIT) {
                if (item.timeInMinutes <= Config.getCurrentDayMinutes()) {
                    holder.setText(R.id.tv_ring_time, "已经响铃")
                } else {
                    holder.setText(
                        R.id.tv_ring_time,
                        Config.scheduleNextAlarm(item, false) + "后响铃"
                    )
                }
            } else {
                holder.setText(R.id.tv_ring_time, Config.scheduleNextAlarm(item, false) + "后响铃")
            }
        } else {
            // Both branches set the weekday visibility and all three text colours, so a recycled
            // row keeps nothing from the other state.
            holder.setGone(R.id.tv_weekday, true)
            holder.setText(R.id.tv_ring_time, "未开启")
            holder.setTextColor(R.id.tv_time_name, Color.parseColor("#ADB3BC"))
            holder.setTextColor(R.id.tv_time, Color.parseColor("#ADB3BC"))
            holder.setTextColor(R.id.tv_ring_time, Color.parseColor("#ADB3BC"))
        }
        val checkBox = holder.getView<CheckBox>(R.id.file_check)
        // The box mirrors isEnabled on every bind, and the handler below reads the new state from
        // the box rather than from the item.
        checkBox.isChecked = item.isEnabled
        // Branches on days. Values above 0 and -2 are forwarded directly. A -1 whose time has
        // passed today is rewritten to -2 and saved through updateAlarm before forwarding. Any
        // other value is not forwarded when checked, and the box is unticked again with the alarm
        // left off.
        checkBox.setOnClickListener {
            // Rows are rebound on a later layout pass, so the isEnabled and days values set below
            // are what the refreshed rows show.
            notifyDataSetChanged()
            item.isEnabled = checkBox.isChecked
            if (item.days > 0) {
                toggleAlarmInterface.alarmToggled(item)
            } else {
                if (item.days == Config.TODAY_BIT) {
                    if (item.timeInMinutes <= Config.getCurrentDayMinutes()) {
                        // days is rewritten before updateAlarm so the saved alarm carries it, and
                        // updateAlarm runs for TODAY_BIT whether or not days changed.
                        item.days = Config.TOMORROW_BIT
                    }
                    AlarmClockUtils.updateAlarm(item)
                    toggleAlarmInterface.alarmToggled(item)
                } else if (item.days == Config.TOMORROW_BIT) {
                    toggleAlarmInterface.alarmToggled(item)
                }else{
                    if (checkBox.isChecked) {
                        checkBox.isChecked = false
                        item.isEnabled = false
                    }else{
                        toggleAlarmInterface.alarmToggled(item)
                    }
                }
            }
        }
    }
}
