/*
 * Keeps the alarm and timer settings, turns day bitmasks and durations into Chinese display text,
 * and schedules alarms through AlarmManager. Settings live in MMKV through LRMmkvUtil, and each
 * property reads or writes storage on every access. To schedule, scheduleNextAlarm works out the
 * minutes until the next matching day, and setupAlarmClock hands that delay to AlarmManager with
 * two PendingIntents. cancelAlarmClock only works because getAlarmIntent rebuilds the same
 * PendingIntent for a given alarm.id. rescheduleEnabledAlarms runs scheduleNextAlarm again for
 * every enabled stored alarm.
 */
package com.cytaria.clock.dawdler.ui.alarm.util

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.PowerManager
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import com.google.gson.Gson
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lrapp.LRMyApplication
import com.cytaria.clock.dawdler.receiver.AlarmReceiver
import com.cytaria.clock.dawdler.ui.MainActivityZs
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.StateWrapper
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.TimerState
import com.cytaria.clock.dawdler.ui.alarm.timer.gson.gson
import com.cytaria.clock.dawdler.util.LRMmkvUtil
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Suppresses the deprecation warnings for Resources.getDrawable(int) and PowerManager.isScreenOn
 * used below.
 */
@Suppress("DEPRECATION")
object Config {

    /**
     * Serves as both the MMKV key for the alarm id counter and the Intent extra key read by
     * AlarmReceiver.
     */
    const val ALARM_ID = "alarm_id"

    const val TAB_ALARM = 1

    const val TAB_TIMER = 4

    const val OPEN_TAB = "open_tab"

    const val OPEN_ALARMS_TAB_INTENT_ID = 9996

    const val ALARM_NOTIF_ID = 9998

    const val TIMER_NOTIF_ID = 9999

    const val TIMER_RUNNING_NOTIF_ID = 10000

    /**
     * Index 0 is Monday and index 6 is Sunday, and each entry is 2^index, so dayBits[i] equals the
     * matching *_BIT constant and weekDays[i] is its label.
     */
    val dayBits = arrayListOf(1, 2, 4, 8, 16, 32, 64)

    val weekDays = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    const val MINUTE_SECONDS = 60

    const val HOUR_SECONDS = 60 * MINUTE_SECONDS

    const val DAY_SECONDS = 24 * HOUR_SECONDS

    const val WEEK_SECONDS = 7 * DAY_SECONDS

    /**
     * Months count as a flat 30 days and years as a flat 365 days.
     */
    const val MONTH_SECONDS = 30 * DAY_SECONDS

    const val YEAR_SECONDS = 365 * DAY_SECONDS


    const val HOUR_MINUTES = 60

    const val DAY_MINUTES = 24 * HOUR_MINUTES

    const val WEEK_MINUTES = 7 * DAY_MINUTES

    const val MONTH_MINUTES = 30 * DAY_MINUTES

    const val YEAR_MINUTES = 365 * DAY_MINUTES


    const val MONDAY_BIT = 1

    const val TUESDAY_BIT = 2

    const val WEDNESDAY_BIT = 4

    const val THURSDAY_BIT = 8

    const val FRIDAY_BIT = 16

    const val SATURDAY_BIT = 32

    const val SUNDAY_BIT = 64


    /**
     * Sum of all seven day bits (1+2+...+64).
     */
    const val EVERYDAY_BIT = 127


    /**
     * TOMORROW_BIT and TODAY_BIT are negative, so they can never equal a real day mask;
     * scheduleNextAlarm handles them as one-shot cases.
     */
    const val TOMORROW_BIT = -2


    const val TODAY_BIT = -1

    fun addBit(days: Int, bit: Int) = days or bit

    /**
     * Sets the bit first so the subtraction always clears exactly that bit; days=5, bit=4 gives
     * 5-4=1, and days=1, bit=4 gives 5-4=1, unchanged.
     */
    fun removeBit(days: Int, bit: Int) = addBit(days, bit) - bit


    /**
     * Reads 0 when nothing has been stored yet.
     */
    var alarmId: Int
        get() = LRMmkvUtil.getInt(ALARM_ID, 0)
        set(id) = LRMmkvUtil.setInt(ALARM_ID, id)

    /**
     * Stores the alarm as JSON under a fixed key, and every read parses a new Alarm instance.
     */
    var alarmLastConfig: Alarm?
        get() = Gson().fromJson(
            LRMmkvUtil.getString("alarm_last_config"),
            Alarm::class.java
        )
        set(alarm) =
            LRMmkvUtil.set("alarm_last_config", Gson().toJson(alarm))


    var style: Int
        get() = LRMmkvUtil.getInt("alarm_style", 0)
        set(style) = LRMmkvUtil.setInt("alarm_style", style)

    var earphone: Int
        get() = LRMmkvUtil.getInt("alarm_earphone", 0)
        set(earphone) = LRMmkvUtil.setInt("alarm_earphone", earphone)


    /**
     * A missing or empty value reads as TimerState.Idle. This property uses the imported gson
     * instance wrapped in StateWrapper, not Gson(), so reads and writes must both go through it.
     */
    var timerState: TimerState
        get() {
            val json = LRMmkvUtil.getString("timer_state")
            return if (TextUtils.isEmpty(json)) TimerState.Idle else gson.fromJson(
                json, StateWrapper::class.java
            ).state
        }
        set(state) =
            LRMmkvUtil.set("timer_state", gson.toJson(StateWrapper(state)))

    var timerSeconds: Int
        get() = LRMmkvUtil.getInt("timer_seconds", 0)
        set(seconds) {
            LRMmkvUtil.setInt("timer_seconds", seconds)
        }

    /**
     * Only a setter to true exists for this flag, so once set it stays set.
     */
    val timerRead get() = LRMmkvUtil.getBoolean("timer_delete_read")

    fun setTimerRead() = LRMmkvUtil.set("timer_delete_read", true)

    var timerEnd: Boolean
        get() = LRMmkvUtil.getBoolean("timer_end")
        set(timeEnd) =
            LRMmkvUtil.set("timer_end", timeEnd)

    /**
     * Like timerRead, this flag can only be switched on.
     */
    val timerRun get() = LRMmkvUtil.getBoolean("timer_delete_run")

    fun setTimerRun() = LRMmkvUtil.set("timer_delete_run", true)


    /**
     * Defaults to 3 when nothing has been stored.
     */
    var timerLabelId: Int
        get() = LRMmkvUtil.getInt("timer_label_id", 3)
        set(labelId) = LRMmkvUtil.setInt("timer_label_id", labelId)


    /**
     * Converts to Long first, so the millisecond value cannot overflow Int.
     */
    fun getSecondsToMillis(seconds: Int) = TimeUnit.SECONDS.toMillis(seconds.toLong())


    /**
     * Walks the days from Monday to Sunday and appends each selected name plus a space, then trims
     * the trailing space; 1|4|64 yields "周一 周三 周日", and 0 yields "".
     */
    private fun getSelectedDaysString(days: Int): String {
        var daysString = ""
        dayBits.forEachIndexed { idx, bit ->
            if (bit and days != 0) {
                daysString += "${weekDays[idx]} "
            }
        }
        return daysString.trim().trimEnd(' ')
    }

    /**
     * Each branch matches an exact mask: a run of two to six consecutive days inside
     * Monday..Sunday gets a range label, e.g. 1|2|4 = 7. Runs that wrap across Sunday into Monday
     * (64|1 = 65) and non-consecutive sets fall through to the space-separated list.
     */
    fun getAlarmSelectedDaysString(days: Int): String {
        return when (days) {
            TOMORROW_BIT, TODAY_BIT -> "无重复"
            MONDAY_BIT or TUESDAY_BIT -> "周一到周二"
            TUESDAY_BIT or WEDNESDAY_BIT -> "周二到周三"
            MONDAY_BIT or TUESDAY_BIT or WEDNESDAY_BIT -> "周一到周三"
            WEDNESDAY_BIT or THURSDAY_BIT -> "周三到周四"
            TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT -> "周二到周四"
            MONDAY_BIT or TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT -> "周一到周四"
            THURSDAY_BIT or FRIDAY_BIT -> "周四到周五"
            WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT -> "周三到周五"
            TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT -> "周二到周五"
            MONDAY_BIT or TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT -> "周一到周五"
            FRIDAY_BIT or SATURDAY_BIT -> "周五到周六"
            THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT -> "周四到周六"
            WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT -> "周三到周六"
            TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT -> "周二到周六"
            MONDAY_BIT or TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT -> "周一到周六"
            SATURDAY_BIT or SUNDAY_BIT -> "周六到周日"
            FRIDAY_BIT or SATURDAY_BIT or SUNDAY_BIT -> "周五到周日"
            THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT or SUNDAY_BIT -> "周四到周日"
            WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT or SUNDAY_BIT -> "周三到周日"
            TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT or SUNDAY_BIT -> "周二到周日"
            EVERYDAY_BIT -> "每天"
            else -> getSelectedDaysString(days)
        }
    }

    /**
     * Examples: at 14:10, 14*60+30 = 870 (14:30); at 14:45, 14*60+60 = 900 (15:00); at 23:40, 1440
     * % 1440 = 0.
     */
    fun createNewAlarm(): Alarm {
        val passedSeconds = TimeUtils.getPassedSeconds()
        val passedHours = passedSeconds / HOUR_SECONDS % 24
        val passedMinutes = passedSeconds / MINUTE_SECONDS % 60
        // Next full or half hour after the current time; after 23:30 that is 00:00.
        val timeInMinutes = (passedHours * 60 + if (passedMinutes >= 30) 60 else 30) % (24 * 60)
        val ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
        return Alarm(0, timeInMinutes, 0, true, "默认铃声", ringtone, "", 100, 10)
    }

    /**
     * Cancellation matches because getAlarmIntent builds an identical broadcast PendingIntent with
     * the same component and request code alarm.id.
     */
    fun cancelAlarmClock(alarm: Alarm) {
        val alarmManager =
            LRMyApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(getAlarmIntent(alarm))
    }

    /**
     * Minutes since local midnight, in the range 0..1439.
     */
    fun getCurrentDayMinutes(): Int {
        val calendar = Calendar.getInstance()
        return (calendar[Calendar.HOUR_OF_DAY] * HOUR_MINUTES) + calendar[Calendar.MINUTE]
    }

    /**
     * For example, 90 minutes becomes 5400 seconds and is formatted as 1 hour plus 30 minutes.
     */
    fun formatMinutesToTimeString(totalMinutes: Int): String {
        return formatSecondsToTimeString(totalMinutes * MINUTE_SECONDS)
    }

    /**
     * Reads the system's next alarm clock for the user, which may belong to another app, and
     * returns "" when there is none.
     */
    fun getNextAlarm(): String {
        val manager = LRMyApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return manager.nextAlarmClock?.run {
            val triggerMillis = this.triggerTime
            val calendar = Calendar.getInstance()
            val tz: TimeZone = TimeZone.getDefault()
            val inDaylightTime = tz.inDaylightTime(Date())
            // The offset is the zone's raw offset plus DST savings when DST is in effect now, not
            // at the trigger time; it is added to the UTC trigger millis before formatting.
            var offset: Int = calendar.timeZone.rawOffset
            if (inDaylightTime) {
                offset += TimeZone.getDefault().dstSavings
            }
            calendar.timeInMillis = triggerMillis
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 maps Monday (2) to 0 and
            // Sunday (1) to 6 in weekDays. This return exits getNextAlarm directly.
            return "${weekDays[(calendar[Calendar.DAY_OF_WEEK] + 5) % 7]} ${TimeUtils.getFormattedTime(((triggerMillis + offset) / 1000).toInt())}"
        } ?: ""
    }

    /**
     * triggerInSeconds is relative to now. The show intent opens the alarm tab, and the operation
     * intent broadcasts to AlarmReceiver.
     */
    fun setupAlarmClock(alarm: Alarm, triggerInSeconds: Int) {
        val alarmManager =
            LRMyApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        AlarmManagerCompat.setAlarmClock(
            alarmManager,
            System.currentTimeMillis() + (triggerInSeconds * 1000),
            getOpenAlarmTabIntent(),
            getAlarmIntent(alarm)
        )
    }

    /**
     * Using alarm.id as the request code keeps one PendingIntent per alarm, and
     * FLAG_UPDATE_CURRENT refreshes its extras when it is rebuilt.
     */
    fun getAlarmIntent(alarm: Alarm): PendingIntent {
        val intent = Intent(LRMyApplication.CONTEXT, AlarmReceiver::class.java)
        intent.putExtra(ALARM_ID, alarm.id)
        return PendingIntent.getBroadcast(
            LRMyApplication.CONTEXT,
            alarm.id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The fixed request code means every alarm shares this one activity PendingIntent.
     */
    fun getOpenAlarmTabIntent(): PendingIntent {
        val intent = Intent(LRMyApplication.CONTEXT, MainActivityZs::class.java)

        intent.putExtra(OPEN_TAB, TAB_ALARM)
        return PendingIntent.getActivity(
            LRMyApplication.CONTEXT,
            OPEN_ALARMS_TAB_INTENT_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Splits the total into parts: 90061 s gives 1 day, 1 hour, 1 minute, 1 second. Each non-zero
     * part appends its plural resource text, with no separator added here.
     */
    fun formatSecondsToTimeString(totalSeconds: Int): String {
        val days = totalSeconds / DAY_SECONDS
        val hours = totalSeconds % DAY_SECONDS / HOUR_SECONDS
        val minutes = totalSeconds % HOUR_SECONDS / MINUTE_SECONDS
        val seconds = totalSeconds % MINUTE_SECONDS
        val timeStringBuilder = StringBuilder()
        if (days > 0) {
            timeStringBuilder.append(
                String.format(
                    LRMyApplication.CONTEXT.resources.getQuantityString(
                        R.plurals.days,
                        days,
                        days
                    )
                )
            )
        }
        if (hours > 0) {
            timeStringBuilder.append(
                String.format(
                    LRMyApplication.CONTEXT.resources.getQuantityString(
                        R.plurals.hours,
                        hours,
                        hours
                    )
                )
            )
        }
        if (minutes > 0) {
            timeStringBuilder.append(
                String.format(
                    LRMyApplication.CONTEXT.resources.getQuantityString(
                        R.plurals.minutes,
                        minutes,
                        minutes
                    )
                )
            )
        }
        if (seconds > 0) {
            timeStringBuilder.append(
                String.format(
                    LRMyApplication.CONTEXT.resources.getQuantityString(
                        R.plurals.seconds,
                        seconds,
                        seconds
                    )
                )
            )
        }

        var formattedTime = timeStringBuilder.toString().trim()
        // Zero or negative input leaves every part at or below zero and nothing is appended, so
        // the result falls back to the zero-minutes plural.
        if (formattedTime.isEmpty()) {
            formattedTime = String.format(
                LRMyApplication.CONTEXT.resources.getQuantityString(
                    R.plurals.minutes,
                    0,
                    0
                )
            )
        }
        return formattedTime
    }

    /**
     * Picks the white shape when the day is available and the grey shape otherwise.
     */
    fun getProperDayDrawable(context: Context, isDayAvailable: Boolean): Drawable =
        context.resources.getDrawable(
            if (isDayAvailable) R.drawable.white_rounded_shape
            else R.drawable.grey_rounded_shape
        )

    /**
     * Takes a notification id such as ALARM_NOTIF_ID or TIMER_NOTIF_ID.
     */
    fun hideNotification(id: Int) {
        val notificationManager = LRMyApplication.CONTEXT.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.cancel(id)
    }

    fun rescheduleEnabledAlarms() {
        val allAlarms = AlarmClockUtils.getAlarmList()
        val enabledAlarms = arrayListOf<Alarm>()
        allAlarms.filterTo(enabledAlarms) { it.isEnabled }
        for (enabledAlarm in enabledAlarms) {
            // A TODAY_BIT alarm whose minute has already passed would get a zero or negative
            // delay, so it is skipped; TOMORROW_BIT alarms are always set one day ahead of now.
            if ((enabledAlarm.days == TODAY_BIT) && (enabledAlarm.timeInMinutes <= getCurrentDayMinutes())) {
                continue
            }
            // Passes showToast=false, so no toast appears during bulk rescheduling.
            scheduleNextAlarm(enabledAlarm, false)
        }
    }

    fun isScreenOn(): Boolean {
        val powerManager = LRMyApplication.CONTEXT.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isScreenOn
    }

    /**
     * Returns the formatted time left, or "" when no day matches. Each delay subtracts the current
     * second so the alarm fires at the start of the target minute; at 08:15:20 with a target of
     * 08:30 that is 15*60-20 = 880 s.
     */
    fun scheduleNextAlarm(alarm: Alarm, showToast: Boolean): String {
        val calendar = Calendar.getInstance().apply { firstDayOfWeek = Calendar.MONDAY }
        var minutesUntilAlarm: Int
        val currentDayMinutes = getCurrentDayMinutes()
        if (alarm.days == TODAY_BIT) {
            minutesUntilAlarm = alarm.timeInMinutes - currentDayMinutes
            setupAlarmClock(alarm, minutesUntilAlarm * 60 - calendar[Calendar.SECOND])
            val timeLeft = formatMinutesToTimeString(minutesUntilAlarm)
            if (showToast) {
                Toast.makeText(
                    LRMyApplication.CONTEXT,
                    "重复闹钟，${timeLeft}后再次响铃",
                    Toast.LENGTH_LONG
                ).show()
            }
            return timeLeft
        } else if (alarm.days == TOMORROW_BIT) {
            // Always adds a full day, even when the target minute is still ahead today.
            minutesUntilAlarm =
                alarm.timeInMinutes - currentDayMinutes + DAY_MINUTES
            setupAlarmClock(alarm, minutesUntilAlarm * 60 - calendar[Calendar.SECOND])
            val timeLeft = formatMinutesToTimeString(minutesUntilAlarm)
            if (showToast) {
                Toast.makeText(
                    LRMyApplication.CONTEXT,
                    "重复闹钟，${timeLeft}后再次响铃",
                    Toast.LENGTH_LONG
                ).show()
            }
            return timeLeft
        } else {
            // Runs eight passes (i = 0..7). Today counts only if its minute is still ahead, so a
            // Monday-only 08:00 alarm checked at Monday 09:00 matches at i=7: 480-540+7*1440 =
            // 10020 minutes.
            for (i in 0..7) {
                // Monday-based index of the calendar's current day
                val day = (calendar[Calendar.DAY_OF_WEEK] + 5) % 7
                // 2^day equals dayBits[day], so this tests the bit for the calendar's current
                // weekday.
                if ((alarm.days and 2.0.pow(day.toDouble()).toInt() != 0) && (alarm.timeInMinutes > currentDayMinutes || i > 0)) {
                    minutesUntilAlarm =
                        alarm.timeInMinutes - currentDayMinutes + i * DAY_MINUTES
                    setupAlarmClock(alarm, minutesUntilAlarm * 60 - calendar[Calendar.SECOND])
                    val timeLeft = formatMinutesToTimeString(minutesUntilAlarm)
                    if (showToast) {
                        Toast.makeText(
                            LRMyApplication.CONTEXT,
                            "重复闹钟，${timeLeft}后再次响铃",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return timeLeft
                }
                // Advancing the calendar one day keeps DAY_OF_WEEK aligned with the i days added
                // to the delay.
                calendar.add(Calendar.DATE, 1)
            }
        }
        // Reached only when no day bit matched in eight days, e.g. days = 0; no alarm is set in
        // that case.
        return ""
    }
}
