/*
 * Checks the timer rules that need no screen. Config keeps each TimerState, and
 * TimerCountdown.register turns a stored running countdown into a paused one. TimerLableUtils
 * keeps one preset per id, and TimeUtils formats stopwatch times and turns dial angles into
 * minutes and seconds.
 */
package com.cytaria.clock.dawdler.ui.alarm.timer

import com.cytaria.clock.dawdler.ui.alarm.timer.bean.Timer
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.TimerState
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.alarm.util.TimerLableUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimerRulesTest {

    @Test
    fun timerStateIsStoredAndReadBack() {
        assertEquals(TimerState.Idle, Config.timerState)
        // Variants carrying seconds must come back with the same number, so the stored form keeps
        // the value as well as the kind.
        for (state in listOf(
            TimerState.Start(5), TimerState.Running(42), TimerState.Pause(3), TimerState.Paused(7),
            TimerState.Finish, TimerState.Finished, TimerState.Idle
        )) {
            Config.timerState = state
            assertEquals(state, Config.timerState)
        }
        // A countdown cut off with its process comes back paused.
        Config.timerState = TimerState.Running(30)
        TimerCountdown.register()
        assertEquals(TimerState.Paused(30), Config.timerState)
    }

    @Test
    fun presetsAreStoredById() {
        TimerLableUtils.insertTimer(Timer(5, "a", 60))
        TimerLableUtils.insertTimer(Timer(6, "c", 10))
        TimerLableUtils.insertTimer(Timer(5, "b", 90))
        // Inserting id 5 again replaced the first entry and put it ahead of 6, so the list is
        // newest first with one entry per id.
        assertEquals(listOf(Timer(6, "c", 10), Timer(5, "b", 90)), TimerLableUtils.timerList)
        TimerLableUtils.deleteTimerList(5)
        TimerLableUtils.deleteTimerList(6)
        assertEquals(emptyList<Timer>(), TimerLableUtils.timerList)
        assertNull(TimerLableUtils.getTimerWithId(6))
    }

    @Test
    fun timeFormats() {
        assertEquals("00:00.00", TimeUtils.formatStopwatchTime(0))
        // 123,456 ms is 2 min 3.456 s; the hundredths are cut, not rounded, giving 03.45.
        assertEquals("02:03.45", TimeUtils.formatStopwatchTime(123_456))
        // 3,723,450 ms is 1 h 2 min 3.45 s, and an hour field is added in front.
        assertEquals("01:02:03.45", TimeUtils.formatStopwatchTime(3_723_450))
        // The dial: minutes and seconds to an angle and back.
        for ((m, s) in listOf(0 to 0, 1 to 5, 30 to 0, 59 to 59)) {
            // Each pair survives the trip to an angle and back, printed unpadded as m:s.
            assertEquals("$m:$s", TimeUtils.getMinuteAngleToTime(TimeUtils.getMinuteFloatAngle(m, s)))
        }
    }
}
