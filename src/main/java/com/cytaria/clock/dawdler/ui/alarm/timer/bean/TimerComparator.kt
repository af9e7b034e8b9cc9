/*
 * Orders timer presets by ascending id.
 */
package com.cytaria.clock.dawdler.ui.alarm.timer.bean

/** Presets in the order they were made (by id). */
class TimerComparator : Comparator<Timer> {
    override fun compare(o1: Timer, o2: Timer) = o1.id.compareTo(o2.id)
}
