/*
 * Clears the notification used to start an activity from the background, once that activity is in
 * front.
 */
package com.cytaria.clock.dawdler.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context

/**
 * If the NotificationManager is null nothing happens. Only an untagged notification with
 * START_NOTIF_ID is removed.
 */
object LRActivityStartUtil {
    /** Id of the notification that starts an activity from the background. */
    const val START_NOTIF_ID = 10086

    /** The activity is in front now: the notice that was to start it is no longer needed. */
    fun cancle(activity: Activity) {
        (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(START_NOTIF_ID)
    }
}
