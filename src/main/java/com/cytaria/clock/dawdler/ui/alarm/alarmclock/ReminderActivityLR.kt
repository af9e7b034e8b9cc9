/*
 * Looks up the alarm named by the intent, shows it, and rings its sound in a loop through
 * RingUtil. A second alarm arriving through onNewIntent replaces the one shown. Stop, back and
 * snooze all silence the sound before finishing, and onDestroy silences it again. Stop either arms
 * a repeating alarm's next day or disables a one-off; snooze sets the same alarm again after its
 * delay.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lralarmclock.widget.CirclePicker
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.ui.alarm.util.AlarmClockUtils
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.RingUtil
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity

/**
 * The ringing alarm (AlarmReceiver starts it with alarm_id): shows its time and label and plays its
 * sound at its volume until stop or snooze. The look follows Config.style (0 or 1).
 */
class ReminderActivityLR : LRBaseActivity() {

    /**
     * This stays null when no alarm matches the id. Stop and snooze then just finish.
     */
    private var alarm: Alarm? = null

    override fun setJkLayoutId(): Int =
        if (Config.style == 1) R.layout.ac_reminder_style_two else R.layout.ac_reminder_style_one

    override fun initJkView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_reminder_stop).setOnClickListener { stop() }
        findViewById<TextView>(R.id.tv_reminder_snooze).setOnClickListener { snooze() }
    }

    override fun initJkData() {
        // A missing extra gives -1, and an id with no stored alarm closes the screen.
        val a = AlarmClockUtils.getAlarmWithId(intent.getIntExtra(Config.ALARM_ID, -1))
        if (a == null) {
            finish()
            return
        }
        alarm = a
        val hour = a.timeInMinutes / 60 % 24
        val minute = a.timeInMinutes % 60
        findViewById<TextView>(R.id.tv_reminder_time).text = String.format("%02d:%02d", hour, minute)
        findViewById<TextView>(R.id.tv_reminder_label).text = a.label.ifEmpty { "闹钟" }
        findViewById<TextView>(R.id.tv_reminder_snooze).text = "${a.delayTimeInMinutes}分钟后再响"
        // The ?. skips the dial when the chosen layout has none.
        findViewById<CirclePicker?>(R.id.cp_reminder)?.setInitialTime(TimeUtils.getFloatAngle(hour, minute))
        ring(a)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Another alarm while this one rings: show and ring the new one
        setIntent(intent)
        initJkData()
    }

    private fun ring(a: Alarm) {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        @Suppress("DEPRECATION")
        val earphones = audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn
        // 耳机勿扰 on (Config.earphone 1) with earphones in rings in the earphones only (the media
        // route); off (0), or without earphones, it rings aloud (the alarm route).
        val usage = if (earphones && Config.earphone == 1) AudioAttributes.USAGE_MEDIA else AudioAttributes.USAGE_ALARM
        // Played again each time it ends, until stop or snooze
        RingUtil.play(a.soundUri, MediaPlayer.OnCompletionListener { if (!isFinishing) ring(a) }, usage)
        RingUtil.setVolume(a.volume)
    }

    private fun stop() {
        val a = alarm ?: return finish()
        silence()
        // Only a positive days value is a weekday mask. Zero and negative one-off markers take the
        // disable path.
        if (a.days > 0) {
            // A repeating alarm is armed for its next day
            Config.scheduleNextAlarm(a, false)
        } else {
            a.isEnabled = false
            AlarmClockUtils.updateAlarm(a)
            Config.cancelAlarmClock(a)
        }
        finish()
    }

    private fun snooze() {
        val a = alarm ?: return finish()
        silence()
        // The delay goes to setupAlarmClock as the snooze minutes times MINUTE_SECONDS.
        Config.setupAlarmClock(a, a.delayTimeInMinutes * Config.MINUTE_SECONDS)
        Toast.makeText(this, "${a.delayTimeInMinutes}分钟后再次响铃", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onBackPressed() {
        // Leaving the screen counts as stopping the alarm
        stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Silencing here also covers the screen closing by any path other than stop or snooze.
        silence()
    }

    private fun silence() {
        // The player is torn down only while it is playing or preparing.
        if (RingUtil.isPlaying() || RingUtil.isPreparing()) RingUtil.destory()
    }
}
