/*
 * Receives an alarm broadcast and opens ReminderActivityLR in a new task, passing along the alarm
 * id read from the broadcast.
 */
package com.cytaria.clock.dawdler.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cytaria.clock.dawdler.ui.alarm.alarmclock.ReminderActivityLR
import com.cytaria.clock.dawdler.ui.alarm.util.Config

class AlarmReceiver : BroadcastReceiver() {
    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
        // When the broadcast has no alarm id, -1 is used and forwarded unchanged.
        val alarmId = intent.getIntExtra(Config.ALARM_ID, -1)
        val i = Intent(context, ReminderActivityLR::class.java)
        // NEW_TASK is needed because the start comes from a receiver Context, not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra(Config.ALARM_ID, alarmId)
        context.startActivity(i)
    }
}
