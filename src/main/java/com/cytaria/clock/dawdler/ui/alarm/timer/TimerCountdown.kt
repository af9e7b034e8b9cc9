/*
 * Drives the timer from an end time in elapsedRealtime. Start sets endAt and runs the countdown at
 * once. Each run turns the time left into whole seconds, saves and posts Running, refreshes the
 * ongoing notice, and reschedules itself for the next second boundary. At zero, finish swaps that
 * notice for a sounding one. Pause and Idle cancel the scheduled run, and Pause stores the tick
 * the request carried rather than one worked out from endAt. TimerService is started with each
 * Start and stopped on pause, stop and finish.
 */
package com.cytaria.clock.dawdler.ui.alarm.timer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lrapp.LRMyApplication
import com.cytaria.clock.dawdler.service.TimerService
import com.cytaria.clock.dawdler.ui.MainActivityZs
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.TimerState
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.util.LRNotificationsUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The timer's countdown, independent of any screen. It answers the Start, Pause and Idle events
 * TimerFragmentLR posts with Running(tick) each second, Paused, and at zero Finish; every state is
 * kept in Config.timerState. While it runs, TIMER_RUNNING_NOTIF_ID shows the time left (held in
 * the foreground by TimerService); at zero TIMER_NOTIF_ID tells the user, with sound.
 * Registered on EventBus when the app starts (LRMyApplication).
 */
object TimerCountdown {
    /**
     * Both channels are created together in manager, on Android 8 and later, the first time a
     * notice is posted.
     */
    private const val RUNNING_CHANNEL = "timer_running"
    private const val FINISH_CHANNEL = "timer_finish"

    private val handler = Handler(Looper.getMainLooper())

    /** elapsedRealtime at which the running countdown reaches zero. */
    private var endAt = 0L

    /**
     * The context is read on each use, so LRMyApplication.CONTEXT must be set before any event
     * arrives here.
     */
    private val context: Context get() = LRMyApplication.CONTEXT

    private val countdown = object : Runnable {
        override fun run() {
            // For example, with 4200 ms left the tick is 5 and the next run comes 200 ms later. At
            // 4000 ms left it gives tick 4, and from then on the delay is 1000 ms.
            val left = endAt - SystemClock.elapsedRealtime()
            // Whole seconds left, rounded up: 4.2 s left shows as 5 until 4 s are left.
            val tick = ((left + 999) / 1000).toInt()
            // Any left of 0 or less gives a tick of 0 or below and finishes, so Running never
            // carries a tick below 1.
            if (tick <= 0) {
                finish()
                return
            }
            // The state is stored before the event is posted, so a subscriber reading
            // Config.timerState sees the same tick.
            Config.timerState = TimerState.Running(tick)
            notifyRunning(tick, false)
            EventBus.getDefault().post(TimerState.Running(tick))
            // Runs again when the next whole second is reached.
            handler.postDelayed(this, left - (tick - 1) * 1000L)
        }
    }

    fun register() {
        // A countdown cut off with its process comes back paused at its last second.
        val state = Config.timerState
        if (state is TimerState.Running) Config.timerState = TimerState.Paused(state.tick)
        // The isRegistered check makes a repeated register call do nothing. The subscribers below
        // receive events only after this call.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Start) {
        // A duration of 0 or less is ignored, leaving the current state and any running countdown
        // unchanged.
        if (state.duration <= 0) return
        // Removing first means a Start while already running restarts from the new duration
        // instead of adding a second chain.
        handler.removeCallbacks(countdown)
        // Clears the end flag and any leftover finish notice from the last run.
        Config.timerEnd = false
        Config.hideNotification(Config.TIMER_NOTIF_ID)
        endAt = SystemClock.elapsedRealtime() + state.duration * 1000L
        // Runs once now so that Running and the notice appear immediately; after that the run
        // reschedules itself.
        countdown.run()
        // TimerService gets the full duration in seconds, not the time left.
        ContextCompat.startForegroundService(
            context,
            Intent(context, TimerService::class.java).putExtra(TimerService.SECONDS, state.duration)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Pause) {
        handler.removeCallbacks(countdown)
        Config.timerState = TimerState.Paused(state.tick)
        // The notice stays, titled as paused and no longer ongoing, so the user can swipe it away.
        notifyRunning(state.tick, true)
        context.stopService(Intent(context, TimerService::class.java))
        EventBus.getDefault().post(TimerState.Paused(state.tick))
    }

    /** Stop: the countdown ends and its notice goes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Idle) {
        handler.removeCallbacks(countdown)
        Config.timerState = TimerState.Idle
        context.stopService(Intent(context, TimerService::class.java))
        // Unlike pause, the running notice is removed and no event is posted back.
        Config.hideNotification(Config.TIMER_RUNNING_NOTIF_ID)
    }

    /** TimerFragmentLR has shown the end of a run. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Finished) {
        // Only a pending Finish is acknowledged, so a Finished arriving after a new Start does not
        // overwrite Running.
        if (Config.timerState is TimerState.Finish) Config.timerState = TimerState.Finished
    }

    private fun finish() {
        Config.timerState = TimerState.Finish
        // Tells a timer screen made later that this run has ended (see TimerFragmentLR).
        Config.timerEnd = true
        context.stopService(Intent(context, TimerService::class.java))
        Config.hideNotification(Config.TIMER_RUNNING_NOTIF_ID)
        // manager creates the channels if needed before this notify. The next Start hides this
        // notice by TIMER_NOTIF_ID.
        manager().notify(Config.TIMER_NOTIF_ID, finishNotification())
        // With notifications turned off, the notice would not be seen, so a long toast is shown as
        // well.
        if (!LRNotificationsUtils.areNotificationsEnabled(context)) {
            Toast.makeText(context, "计时结束", Toast.LENGTH_LONG).show()
        }
        EventBus.getDefault().post(TimerState.Finish)
    }

    private fun notifyRunning(tick: Int, paused: Boolean) =
        manager().notify(Config.TIMER_RUNNING_NOTIF_ID, runningNotification(tick, paused))

    /** The notice of a running (or paused) countdown: the time left. */
    fun runningNotification(tick: Int, paused: Boolean = false): Notification {
        // Formats tick as minutes and seconds: 125 gives 02:05. Minutes are not capped, so 6000
        // gives 100:00.
        val time = String.format("%02d:%02d", tick / 60, tick % 60)
        return NotificationCompat.Builder(context, RUNNING_CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(if (paused) "计时器已暂停" else "计时器运行中")
            .setContentText("剩余时间 $time")
            .setContentIntent(openTimerTab())
            .setOngoing(!paused)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    private fun finishNotification(): Notification {
        // Falls back to the notification sound when there is no default alarm sound. On Android 8
        // and later, the channel's sound is used instead of this one.
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        return NotificationCompat.Builder(context, FINISH_CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("计时结束")
            .setContentText("设定的时间到了")
            .setContentIntent(openTimerTab())
            .setSound(sound)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
    }

    /** Opens the timer tab (MainActivityZs reads the "intent" extra). */
    private fun openTimerTab(): PendingIntent {
        val intent = Intent(context, MainActivityZs::class.java)
        intent.putExtra("intent", "timer")
        // The fixed request code TAB_TIMER with FLAG_UPDATE_CURRENT gives both notices the same
        // PendingIntent, updated with the latest extras.
        return PendingIntent.getActivity(
            context, Config.TAB_TIMER, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun manager(): NotificationManager {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only FINISH_CHANNEL is checked, because both channels are always created together here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(FINISH_CHANNEL) == null) {
            manager.createNotificationChannel(
                NotificationChannel(RUNNING_CHANNEL, "计时器", NotificationManager.IMPORTANCE_LOW)
            )
            manager.createNotificationChannel(
                NotificationChannel(FINISH_CHANNEL, "计时结束", NotificationManager.IMPORTANCE_HIGH).apply {
                    // A channel's sound cannot be changed by the app once the channel exists, so
                    // the alarm sound and alarm usage set here stay for the channel's life.
                    setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
                    )
                }
            )
        }
        return manager
    }
}
