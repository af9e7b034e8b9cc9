/*
 * Checks that Config.scheduleNextAlarm arms the next ring for weekly, one-day and tomorrow alarms
 * and none for an alarm with no days, and how a day mask becomes its text.
 */
package com.cytaria.clock.dawdler.ui.alarm.util

import com.cytaria.clock.dawdler.ui.alarm.alarmclock.*
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    // days from today's midnight to when [a] (set at 00:00) rings
    private fun daysAhead(a: Alarm): Long {
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        // Milliseconds and any daylight-saving hour are left in the difference; rounding to whole
        // days absorbs them.
        return Math.round((triggerOf(a)!! - midnight.timeInMillis) / 86_400_000.0)
    }

    @Test
    fun schedulesTheNextRingOrNothing() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; (x + 5) % 7 makes Monday 0 and
        // Sunday 6, the index into Config.dayBits.
        val today = (Calendar.getInstance()[Calendar.DAY_OF_WEEK] + 5) % 7
        val weekly = alarm(1, 0, Config.dayBits[(today + 1) % 7])
        val todayOnly = alarm(2, 0, Config.dayBits[today])
        val tomorrow = alarm(3, 0, Config.TOMORROW_BIT)
        for (a in listOf(weekly, todayOnly, tomorrow)) assertTrue(Config.scheduleNextAlarm(a, false).isNotEmpty())
        // 00:00 today has passed, so today's weekday comes round next week
        assertEquals(listOf(1L, 7L, 1L), listOf(weekly, todayOnly, tomorrow).map { daysAhead(it) })
        assertEquals("", Config.scheduleNextAlarm(alarm(4, 0, 0), false))
        assertEquals(3, armed().scheduledAlarms.size)
        Config.cancelAlarmClock(weekly)
        assertNull(triggerOf(weekly))
    }

    @Test
    fun daysTexts() {
        // 31 is the five lowest bits, Monday to Friday; 69 = 1 + 4 + 64 is bits 0, 2 and 6, so
        // Monday, Wednesday and Sunday.
        val texts = mapOf(127 to "每天", 31 to "周一到周五", 69 to "周一 周三 周日", -2 to "无重复")
        for ((days, text) in texts) assertEquals(text, Config.getAlarmSelectedDaysString(days))
    }
}
