package com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean

/** One entry of the drawer: its name and icon. */
data class Menu(val name: String, val resource: Int)
