package com.cytaria.clock.dawdler.ui.alarm.stopwatch.bean

/** A stopwatch lap: its number, the total time at the lap and the lap's own time, in millis. */
data class Lap(var id: Int, var totalTime: Long, var lapTime: Long)
