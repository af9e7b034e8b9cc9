/*
 * Single-method callback that receives the whole Alarm object, unlike EditAlarmInterface's status
 * string.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock.interfaces

import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm

interface ToggleAlarmInterface {
    fun alarmToggled(alarm: Alarm)
}
