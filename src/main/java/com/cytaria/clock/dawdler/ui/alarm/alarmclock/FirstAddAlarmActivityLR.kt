/*
 * Guides the user through adding a first alarm: it builds a new alarm, shows its time on a
 * circular dial and as digits, and lays out one toggle per weekday. Dial callbacks and the hour
 * dialog write the chosen time into alarm.timeInMinutes, and the day toggles set and clear bits in
 * alarm.days. Tapping add asks for storage permissions. Both a grant and a refusal followed by
 * cancel end in toAddAlarm, which fills in a day marker, saves the alarm through Config and
 * AlarmClockUtils, and finishes. Every handler reads the lateinit alarm, so each relies on
 * initJkData having run first.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView

import app.countdown.CountdownAdapter
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.dialog.LRCancelReminderDialog
import com.cytaria.clock.dawdler.dialog.LRNeedPermissionDialog
import com.cytaria.clock.dawdler.dialog.LRTimeSelectHourDialog
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.ui.alarm.util.AlarmClockUtils
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.ui.mine.ProtectActivityLR
import com.cytaria.clock.dawdler.util.LRRxUtils
import com.cytaria.clock.dawdler.util.LRStatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_guide.*
import kotlin.math.pow

class FirstAddAlarmActivityLR : LRBaseActivity() {

    /**
     * Set in initJkData and then changed in place by the dial, the day toggles and toAddAlarm.
     */
    private lateinit var alarm: Alarm
    private var mLRTimeSelectHourDialog: LRTimeSelectHourDialog? = null
    /**
     * Makes the reveal in the iv_screen handler run only once; iv_screen is also hidden by that
     * handler.
     */
    private var isClickScreen: Boolean = false

    companion object {
        /**
         * The caller receives its onActivityResult with this requestCode when this screen
         * finishes.
         */
        fun actionStart(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, FirstAddAlarmActivityLR::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() { //检查应用权限使用情况
        val rxPermission = RxPermissions(this)
        // requestEach emits one result per permission name, and all folds them into a single
        // Boolean.
        rxPermission
                .requestEach(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                // One answer for both permissions, so the alarm is added once.
                .all { it.granted }
                .subscribe { granted ->
                    if (granted) {
                        toAddAlarm()
                    } else {
                        val mCancelReminderDialog = LRCancelReminderDialog(this, "为确保闹钟正常响铃，需要您授权相应的储存权限！")
                        mCancelReminderDialog.setOpenListen(object : LRCancelReminderDialog.Linsten {
                            override fun open() {
                                // Opens this app's system details page; no alarm is added on this
                                // path.
                                val settingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                settingIntent.data = Uri.fromParts("package", packageName, null)
                                startActivity(settingIntent)
                            }

                            // Declining the settings route still saves the alarm without the
                            // permissions.
                            override fun cancel() {
                                toAddAlarm()
                            }
                        })
                        mCancelReminderDialog.show()
                    }
                }
    }

    /**
     * Each call moves the dial and registers a new listener on timer.
     */
    private fun initAngle(hourOfDay: Int, minute: Int) {
        val floatAngle = TimeUtils.getFloatAngle(hourOfDay, minute)
        timer.setInitialTime(floatAngle)
        timer.setOnTimerChangeListener(object :CountdownAdapter(){
            // Dragging the end handle passes hints = true to TimeUtils, while the initial callback
            // uses the default false; both then reach initTime.
            override fun endTimeChanged(angle: Float) {
                initTime(angle, true)
            }

            override fun onTimeInitail(angle: Float) {
                initTime(angle)
            }

            override fun eventCancel() {
            }


        })

    }

    private fun initDays() {
        // Indices 0 to 6 map to bits 2^day, so day 0 is bit 1 and day 3 is bit 8.
        val days = arrayOf(0, 1, 2, 3, 4, 5, 6)
        val weekDays = Config.weekDays
        Log.e("alarm day", weekDays.toString())
        for (day in days) {
            // Computed in Double and then truncated; this is exact for powers up to 64.
            val dayBit = 2.0.pow(day.toDouble()).toInt()
            Log.e("alarm pow", dayBit.toString())
            val dayText = layoutInflater.inflate(
                    R.layout.item_day_text, edit_alarm_days_holder, false) as TextView
            Log.e("alarm dayText", weekDays.get(day))
            dayText.text = weekDays.get(day)
            // Days ≤ 0 hold a single-day marker, so no toggle shows as checked. With days = 31
            // (binary 11111), indices 0–4 are checked and 5–6 are not.
            val checked = if (alarm.days > 0) (alarm.days and dayBit) != 0 else false
            Log.e("alarm check", checked.toString())
            dayText.background = Config.getProperDayDrawable(this, checked)
            dayText.setTextColor(resources.getColor(if (checked) R.color.white else R.color.color_3d3d3d))
            dayText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val turnOn: Boolean
                    // A negative marker is cleared before the bit maths, so the first tap starts
                    // from an empty set.
                    if (alarm.days < 0) {
                        alarm.days = 0
                    }
                    // turnOn is true when the bit is clear. With days = 31, tapping index 5 (bit
                    // 32) finds it clear, so addBit is used and the toggle is drawn as checked.
                    turnOn = (alarm.days and dayBit) == 0
                    alarm.days = if (turnOn)
                        Config.addBit(alarm.days, dayBit)
                    else
                        Config.removeBit(alarm.days, dayBit)
                    dayText.background = Config.getProperDayDrawable(this@FirstAddAlarmActivityLR, turnOn)
                    dayText.setTextColor(resources.getColor(if (turnOn) R.color.white else R.color.color_3d3d3d))
                }
            })
            edit_alarm_days_holder.addView(dayText)
        }

    }

    private fun initTime(angle: Float, hints: Boolean = false) {
        // TimeUtils returns an "hour:minute" string; the two parts are parsed back to ints.
        val angleToTime = TimeUtils.getAngleToTime(angle, hints).split(":")
        val hourOfDay = angleToTime[0].toInt()
        val minute = angleToTime[1].toInt()

        // Pads by hand, so 7 shows as "07".
        tv_hour.text = if (hourOfDay < 10) "0" + hourOfDay else hourOfDay.toString()
        tv_minute.text = if (minute < 10) "0" + minute else minute.toString()
        tv_week_time.text = String.format("%02d:%02d", hourOfDay, minute)

        // For example, 7:30 is stored as 450 minutes since midnight.
        alarm.timeInMinutes = hourOfDay * 60 + minute
    }

    fun toAddAlarm() {
        // Covers both an empty day set (0) and an earlier negative marker, so a saved alarm never
        // has days ≤ 0 left unresolved.
        if (alarm.days <= 0) {
            // No weekday chosen: -1 if the time is still ahead today, otherwise -2
            alarm.days = if (alarm.timeInMinutes > Config.getCurrentDayMinutes()) Config.TODAY_BIT else Config.TOMORROW_BIT
        }
        // The global Config state is updated before the insert, and finish comes last.
        Config.alarmId = alarm.id
        alarm.isEnabled = true
        Config.alarmLastConfig = alarm
        AlarmClockUtils.insertAlarm(alarm)
        finish()
    }


    override fun initJkData() {
        // The new alarm always gets id 1 and a fixed label.
        alarm = Config.createNewAlarm()
        alarm.id = 1
        alarm.label = "闹钟1"
        // 31 sets the bits for day indices 0–4.
        alarm.days = 31
        // For example, 450 minutes gives hour 7 and minute 30.
        val hourOfDay = alarm.timeInMinutes / 60
        initAngle(hourOfDay, alarm.timeInMinutes % 60)
        initDays()
    }

    override fun initJkView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "Guide")
        LRStatusBarUtil.setPaddingSmart(this, tv_title2)
        LRStatusBarUtil.darkMode(this,false)

        LRRxUtils.doubleClick(ll_selected_time, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog is recreated on every tap and seeded with the current total minutes.
                mLRTimeSelectHourDialog = LRTimeSelectHourDialog(this@FirstAddAlarmActivityLR, alarm.timeInMinutes)
                mLRTimeSelectHourDialog?.setOnSelectButtonListener(object : LRTimeSelectHourDialog.OnSelectButtonListener {
                    override fun sure(time: Int) {
                        // The returned total minutes go through initAngle to move the dial, for
                        // example 450 gives 7 and 30.
                        initAngle(time / 60, time % 60)
                    }
                })
                mLRTimeSelectHourDialog?.show()
            }
        })
        // Leaves without saving any alarm.
        LRRxUtils.doubleClick(tv_later, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        LRRxUtils.doubleClick(tv_add, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                checkAndRequestPermission()
            }
        })
        // The permission guide appears each time the view is set up, and its open button leads to
        // ProtectActivityLR.
        val mLRNeedPermissionDialog = LRNeedPermissionDialog(this)
        mLRNeedPermissionDialog.setOnSelectButtonListener(object : LRNeedPermissionDialog.OnSelectButtonListener {
            override fun open() {
                startActivity(Intent(this@FirstAddAlarmActivityLR, ProtectActivityLR::class.java))
            }
        })
        mLRNeedPermissionDialog.show()
        // The first tap swaps the guide images for the editable digits, day toggles and time row.
        iv_screen.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!isClickScreen){
                    isClickScreen = true
                    tv_title2.visibility = View.VISIBLE
                    tv_title3.visibility = View.VISIBLE
                    tv_title1.visibility = View.GONE
                    tv_hour.visibility = View.VISIBLE
                    tv_colon.visibility = View.VISIBLE
                    tv_minute.visibility = View.VISIBLE
                    tv_week_time.visibility = View.GONE
                    iv_time_guide.visibility = View.GONE
                    edit_alarm_days_holder.visibility = View.VISIBLE
                    iv_week_guide.visibility = View.GONE
                    ll_guide_time.visibility = View.VISIBLE
                    iv_screen.visibility = View.GONE
                    // Starts the dial animation along with the reveal.
                    timer.startAnimatorIfEnabled(true)
                    tv_guide_status.text = "滑动圆圈或点击数字设置闹钟"
                    tv_guide_status.setTextColor(Color.parseColor("#adb3bc"))
                }

            }
        })
    }

    override fun setJkLayoutId(): Int {
        return R.layout.activity_guide
    }
}
