/*
 * A serializable alarm record whose natural order is its minute of the day, so sorting alarms puts
 * earlier times first whatever their days.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean

import java.io.Serializable

/**
 * One alarm: its time of day in minutes, its days (a mask of Config's day bits, or TODAY_BIT /
 * TOMORROW_BIT for a one-off), its sound, label, volume (0..100) and snooze minutes. Alarms sort
 * by time of day.
 */
data class Alarm(
    var id: Int,
    var timeInMinutes: Int,
    var days: Int,
    var isEnabled: Boolean,
    var soundTitle: String,
    var soundUri: String,
    var label: String,
    var volume: Int,
    var delayTimeInMinutes: Int
) : Comparable<Alarm>, Serializable {
    /**
     * Alarms at the same minute compare as 0 even when their ids or days differ, so this order
     * does not agree with the data class's equals.
     */
    override fun compareTo(other: Alarm) = timeInMinutes.compareTo(other.timeInMinutes)
}
