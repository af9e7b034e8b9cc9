/*
 * Converts between dial angles and times, formats stopwatch durations and computes wall-clock
 * times for time zones. The angle helpers are linear scales: on the 360° scales one degree is ten
 * minutes or ten seconds, and on the 720° day scale it is two minutes. The reverse functions round
 * to one decimal before flooring. The zone helpers shift the current epoch instant by a zone's raw
 * and daylight offsets, so integer division gives local day and clock fields.
 */
package com.cytaria.clock.dawdler.ui.alarm.util

import android.annotation.SuppressLint
import android.util.Log
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor

object TimeUtils {

    fun getWeekDays(hour: Int,minute: Int): Float {
        // Gives one degree per ten minutes, e.g. 2:30 → 150 minutes → 15°.
        val allMinute = hour * 60 + minute
        return (allMinute/60.0/60.0 * 360).toFloat()
    }

    fun getFloatAngle(hour: Int, minute: Int): Float {
        // Gives half a degree per minute, e.g. 6:00 → 360 minutes → 180°.
        val allMinute = hour * 60 + minute
        return (allMinute/24.0/60.0 * 720).toFloat()
    }


    /**
     * Total seconds divided by 10 gives degrees, e.g. 1:30 → 90 seconds → 9°.
     */
    fun getMinuteFloatAngle(minutes:Int, seconds:Int):Float{
        val totalSeconds = minutes * 60 + seconds
        return (totalSeconds/60.0/60.0 * 360).toFloat()
    }

    /**
     * 毫秒 -> 00:00:00.00
     */
    @SuppressLint("DefaultLocale")
    fun formatStopwatchTime(millis:Long):String{
        // For example, 3723450 ms gives "01:02:03.45"; under one hour the hour field is left out,
        // as in "01:23.45".
        val hour = TimeUnit.MILLISECONDS.toHours(millis)
        val minute = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hour)
        val second = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(
                millis
            )
        )
        val ms = (millis % 1000)/10
        return if (hour > 0){
            String.format("%02d:%02d:%02d.%02d",hour,minute,second,ms)
        }else{
            String.format("%02d:%02d.%02d",minute,second,ms)
        }
    }

    /**
     * isEndTime:iseEndTime落下点 是否是精确到5的倍数的分钟
     */
    @SuppressLint("DefaultLocale")
    fun getAngleToTime(degree:Float,isEndTime:Boolean = false):String{
        // Minutes are degree × 2, e.g. 451.3° → "902.6" → hour 15 and minute 2, or minute 0 when
        // isEndTime floors to a multiple of five; fields are not zero-padded, giving "15:2" or
        // "15:0".
        val endTime:String = String.format(Locale.US, "%.1f", degree / 720 * 1440.0)
        Log.e("time select endTime",endTime)
        val endHour = floor(endTime.toDouble() / 60.0).toInt()
        Log.e("time select endHour",endHour.toString())
        val endMinute = if (isEndTime){
            floor(endTime.toDouble() % 60.0 / 5).toInt() * 5
        }else{
            floor(endTime.toDouble() % 60).toInt()
        }
        Log.e("time select endMinute",endMinute.toString())
        return "$endHour:$endMinute"
    }

    /**
     * 根据当前点返回时间
     */
    @SuppressLint("DefaultLocale")
    fun getMinuteAngleToTime(degree:Float):String{
        // Seconds are degree × 10, e.g. 95° → 950 seconds → "15:50".
        val count:String = String.format(Locale.US, "%.1f", degree / 360 * 3600.0)
        Log.e("time select count",count)
        val minute = floor(count.toDouble() / 60).toInt()
        Log.e("time select minute",minute.toString())
        val second = floor(count.toDouble() % 60).toInt()
        Log.e("time select secound",second.toString())
        return "$minute:$second"
    }

    fun getPassedSeconds(): Int {
        val startCal = Calendar.getInstance()
        val isDaylightTime: Boolean = TimeZone.getDefault().inDaylightTime(Date())
        var gmtOffset: Int = startCal.timeZone.rawOffset
        // Adding the DST savings while daylight time is in effect gives seconds since the epoch on
        // the local wall clock.
        if (isDaylightTime) gmtOffset += TimeZone.getDefault().dstSavings
        return ((startCal.timeInMillis + gmtOffset) / 1000).toInt()
    }

    /**
     * "Asia/Chongqing"
     */
    fun getZonesTime(zone: String): String {
        // An unknown zone ID falls back to GMT, as TimeZone.getTimeZone does.
        val startCal = Calendar.getInstance(TimeZone.getTimeZone(zone))
        val isDaylightTime: Boolean = TimeZone.getTimeZone(zone).inDaylightTime(Date())
        var gmtOffset: Int = startCal.timeZone.rawOffset
        if (isDaylightTime) gmtOffset += TimeZone.getTimeZone(zone).dstSavings
        return getFormattedTime(((startCal.timeInMillis + gmtOffset) / 1000).toInt())
    }

    fun getFormattedTime(secondsTimes: Int):String{
        // Hours wrap at 24 and minutes at 60, so whole days in secondsTimes are dropped.
        val hours = secondsTimes / Config.HOUR_SECONDS % 24

        val minutes = secondsTimes / 60 % 60

        return String.format("%02d:%02d",hours,minutes)
    }

    fun getZoneSeconds(zone: String): Int {
        val startCal = Calendar.getInstance(TimeZone.getTimeZone(zone))
        val isDaylightTime: Boolean = TimeZone.getTimeZone(zone).inDaylightTime(Date())
        var gmtOffset: Int = startCal.timeZone.rawOffset
        if (isDaylightTime) gmtOffset += TimeZone.getTimeZone(zone).dstSavings
        // Returns the shifted seconds unformatted, so getFormattedDate can compare them with
        // getPassedSeconds.
        return ((startCal.timeInMillis + gmtOffset) / 1000).toInt()
    }

    fun getFormattedDate(zone: String):String{
        val todaySeconds = getPassedSeconds()
        val zoneSeconds = getZoneSeconds(zone)
        // Days since the epoch on each wall clock, so the comparison holds across the week's end.
        val timeZoneDay = zoneSeconds / Config.DAY_SECONDS
        val todayDay = todaySeconds / Config.DAY_SECONDS

        // Gives the whole-hour gap between the two wall clocks, wrapped to 0–23.
        val hourDiff = (abs(zoneSeconds - todaySeconds)) / Config.HOUR_SECONDS % 24
        // An earlier day in the zone gives the yesterday-and-slower text and a later day the
        // tomorrow-and-faster text. On the same day, the sign of the seconds difference picks
        // faster or slower, and equal times show the local time.
        return if (timeZoneDay < todayDay) {
            "昨天-比我们慢${hourDiff}小时"
        } else if (timeZoneDay == todayDay) {
            if (zoneSeconds > todaySeconds) {
                "今天-比我们快${hourDiff}小时"
            } else if (zoneSeconds < todaySeconds) {
                "今天-比我们慢${hourDiff}小时"
            } else {
                "今天-北京时间${getFormattedTime(getPassedSeconds())}"
            }
        } else {
            "明天-比我们快${hourDiff}小时"
        }

    }

}
