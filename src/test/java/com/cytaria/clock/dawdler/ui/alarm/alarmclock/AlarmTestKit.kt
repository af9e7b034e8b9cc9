/*
 * Shared helpers for the alarm tests: draining the main looper, reading and clicking views by ID,
 * the newest dialog's view, the AlarmManager shadow and a compact Alarm builder.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.app.*
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
fun View.click(id: Int) = findViewById<View>(id).performClick()
fun Activity.click(id: Int) = findViewById<View>(id).performClick()
/**
 * Fails with a null error if no dialog has been shown or it has no window.
 */
fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

fun armed() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)

// when [a] rings, or null when it is not armed
fun triggerOf(a: Alarm) = armed().scheduledAlarms.singleOrNull { it.operation == Config.getAlarmIntent(a) }?.triggerAtTime

/**
 * Only ID, time, days, on and label vary; the other fields are fixed.
 */
fun alarm(id: Int, minutes: Int, days: Int, on: Boolean = true, label: String = "") =
    Alarm(id, minutes, days, on, "t", "u", label, 100, 10)
