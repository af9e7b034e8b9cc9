package com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean

/** One of the system's alarm sounds. */
data class AlarmSound(val id: Int, val title: String, val uri: String)
