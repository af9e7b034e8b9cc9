/*
 * Rings alarms through AlarmReceiver and checks the reminder screen: its time and label, and where
 * and how loud the sound plays depending on Config.earphone. It also checks that snooze rearms
 * five minutes on, that stop arms the next occurrence, and that the second style switches a
 * one-off alarm off. The MediaPlayer is RingUtil's static mMideaPlayer, reached by reflection so
 * its volume and audio attributes can be read.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.content.*
import android.media.*
import android.media.AudioAttributes.*
import android.view.View
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.receiver.AlarmReceiver
import com.cytaria.clock.dawdler.ui.alarm.util.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderActivityLRTest {
    private val app = RuntimeEnvironment.getApplication()
    private val player = shadowOf(RingUtil::class.java.getDeclaredField("mMideaPlayer").apply { isAccessible = true }.get(null) as MediaPlayer)

    // the system fires alarm [id]: the receiver opens the reminder
    private fun ring(id: Int): View {
        // The receiver gets only the ALARM_ID extra and starts the reminder from the application,
        // so the intent is read from the application's shadow.
        AlarmReceiver().onReceive(app, Intent().putExtra(Config.ALARM_ID, id))
        val reminder = Robolectric.buildActivity(ReminderActivityLR::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        return reminder.window.decorView
    }

    @Test
    fun ringsThenSnoozesOrStops() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        @Suppress("DEPRECATION")
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isWiredHeadsetOn = true
        val daily = alarm(3, 7 * 60 + 5, 127, label = "上班").apply { volume = 40; delayTimeInMinutes = 5 }
        val once = alarm(4, 0, Config.TOMORROW_BIT)
        AlarmClockUtils.insertAlarm(daily)
        AlarmClockUtils.insertAlarm(once)

        // earphones in, 耳机勿扰 on: rings in the earphones only, at the alarm's volume
        Config.earphone = 1
        var screen = ring(3)
        assertEquals("07:05 上班", "${screen.text(R.id.tv_reminder_time)} ${screen.text(R.id.tv_reminder_label)}")
        assertTrue(RingUtil.isPlaying())
        // Volume 40 plays as 0.4 on the player.
        assertEquals(0.4f, player.leftVolume, 0.001f)
        assertEquals(USAGE_MEDIA, player.audioAttributes.usage)
        screen.click(R.id.tv_reminder_snooze)
        assertFalse(RingUtil.isPlaying())
        // A 5-minute snooze is 300000 ms from now, with two seconds allowed for test run time.
        assertEquals(System.currentTimeMillis() + 300_000.0, triggerOf(daily)!!.toDouble(), 2000.0)

        // 耳机勿扰 off rings aloud; stop arms the next 07:05
        Config.earphone = 0
        screen = ring(3)
        assertEquals(USAGE_ALARM, player.audioAttributes.usage)
        screen.click(R.id.tv_reminder_stop)
        val next = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 5); set(Calendar.SECOND, 0) }
        // If 07:05 has already passed today, the next one is tomorrow's. The one-second tolerance
        // covers the milliseconds left unset.
        if (next.timeInMillis <= System.currentTimeMillis()) next.add(Calendar.DATE, 1)
        assertEquals(next.timeInMillis.toDouble(), triggerOf(daily)!!.toDouble(), 1000.0)

        // the second look has the dial; stopping a one-off switches it off
        Config.style = 1
        screen = ring(4)
        assertNotNull(screen.findViewById(R.id.cp_reminder))
        // The one-off is armed first, so stop can be seen cancelling its trigger as well as
        // disabling it.
        Config.setupAlarmClock(once, 60)
        screen.click(R.id.tv_reminder_stop)
        assertFalse(AlarmClockUtils.getAlarmWithId(4)!!.isEnabled)
        assertNull(triggerOf(once))
    }
}
