package com.cytaria.clock.dawdler.ui.alarm.timer.bean

/** A timer preset: its label and its time in seconds. */
data class Timer(var id: Int, var label: String, var timerTime: Int)
