/*
 * Each start puts the service in the foreground with TimerCountdown's running notice. The notice
 * shows the live tick when Config.timerState is Running, and the seconds extra otherwise. Each
 * start also renews one wake lock. onDestroy releases the lock and leaves the foreground, keeping
 * or removing the notice according to the state at that moment.
 */
package com.cytaria.clock.dawdler.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import com.cytaria.clock.dawdler.ui.alarm.timer.TimerCountdown
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.TimerState
import com.cytaria.clock.dawdler.ui.alarm.util.Config

/**
 * Keeps the app in the foreground, with the CPU awake, while TimerCountdown runs, so the countdown
 * goes on with the screen off or the app in the background. Its notice is
 * TIMER_RUNNING_NOTIF_ID, which TimerCountdown keeps up to date.
 */
class TimerService : Service() {
    companion object {
        const val SECONDS = "seconds"
    }

    private var wakeLock: PowerManager.WakeLock? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra gives 0. Then the wake lock only covers the 60-second margin.
        val seconds = intent?.getIntExtra(SECONDS, 0) ?: 0
        val state = Config.timerState
        val tick = if (state is TimerState.Running) state.tick else seconds
        startForeground(Config.TIMER_RUNNING_NOTIF_ID, TimerCountdown.runningNotification(tick))
        // The lock is created once and is not reference counted, so repeated starts do not stack
        // acquisitions and one release frees it.
        if (wakeLock == null) {
            wakeLock = (getSystemService(POWER_SERVICE) as PowerManager)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "dawdler:timer")
                .apply { setReferenceCounted(false) }
        }
        // Held a little past the end, in case the stop never comes.
        wakeLock?.acquire((seconds + 60) * 1000L)
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        wakeLock?.release()
        // A paused countdown keeps its notice (TimerCountdown has turned it into the paused one);
        // a stop or the end removes it. While the service is in the foreground the system does
        // not let the app cancel that notice itself.
        val keep = Config.timerState is TimerState.Paused
        // The int-flag form of stopForeground exists from API 24. Older versions take a boolean
        // meaning "remove the notice".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(if (keep) STOP_FOREGROUND_DETACH else STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(!keep)
        }
        super.onDestroy()
    }
}
