/*
 * actionStart puts the alarm and its callback in the companion and opens the screen. initJkData
 * picks them up, finishes if there are none, and treats the alarm as new when the store has no
 * alarm with its id. Every control edits that same Alarm object at once. save fills in days and,
 * for a new alarm, the id, then inserts or updates it and reports to the callback. onDestroy
 * clears the hand-off when the screen is finishing, unless another alarm has replaced it.
 */
package com.cytaria.clock.dawdler.ui.alarm.alarmclock

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countdown.CountdownAdapter
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.adapter.LRSystemRingAdapter
import com.cytaria.clock.dawdler.dialog.LRDeleteReminderDialog
import com.cytaria.clock.dawdler.dialog.LREditAlarmNameDialog
import com.cytaria.clock.dawdler.dialog.LRTimeSelectHourDialog
import com.cytaria.clock.dawdler.lralarmclock.widget.CirclePicker
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.AlarmSound
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.interfaces.EditAlarmInterface
import com.cytaria.clock.dawdler.ui.alarm.util.AlarmClockUtils
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.RingUtil
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.alarm.util.UnitUtils
import com.cytaria.clock.dawdler.ui.base.LRBaseActivity
import com.cytaria.clock.dawdler.util.LRRxUtils
import com.cytaria.clock.dawdler.util.LRStatusBarUtil

/**
 * Adds or edits one alarm: time (dial or hour dialog), weekdays, label, sound, volume and snooze
 * minutes. Save stores it and reports "add_alarm", delete removes it and reports "delete_alarm".
 */
class AddAlarmActivityLR : LRBaseActivity() {

    companion object {
        // An interface cannot travel in an Intent, and the caller schedules the very Alarm it
        // passed when told "add_alarm", so both are handed over here and the alarm is edited in
        // place.
        private var editAlarm: Alarm? = null
        private var editAlarmInterface: EditAlarmInterface? = null

        /**
         * A second call before the screen reads the hand-off replaces the first alarm and
         * callback.
         */
        fun actionStart(activity: Activity, alarm: Alarm, editAlarmInterface: EditAlarmInterface) {
            editAlarm = alarm
            this.editAlarmInterface = editAlarmInterface
            activity.startActivity(Intent(activity, AddAlarmActivityLR::class.java))
        }
    }

    /**
     * This is null until initJkData runs, so taps before then do nothing. Edits change this object
     * right away, and only save stores it.
     */
    private var alarm: Alarm? = null
    /**
     * This decides the title, whether delete is shown, and whether save inserts or updates.
     */
    private var isNew = true
    /**
     * It is created empty and filled by the sound lookup in initJkData.
     */
    private val ringAdapter = LRSystemRingAdapter()

    override fun setJkLayoutId(): Int = R.layout.ac_add_alarm

    override fun initJkView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_add_top))
        LRStatusBarUtil.darkMode(this, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        LRRxUtils.doubleClick(findViewById(R.id.tv_save), object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                save()
            }
        })
        findViewById<TextView>(R.id.tv_delete).setOnClickListener { askDelete() }
        LRRxUtils.doubleClick(findViewById(R.id.ll_time), object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                val a = alarm ?: return
                val dialog = LRTimeSelectHourDialog(this@AddAlarmActivityLR, a.timeInMinutes)
                dialog.setOnSelectButtonListener(object : LRTimeSelectHourDialog.OnSelectButtonListener {
                    // The picked time is in minutes of the day. For example, 450 gives hour 7,
                    // minute 30 for the dial.
                    override fun sure(time: Int) {
                        // Moving the dial calls back onTimeInitail, which sets the alarm's time.
                        findViewById<CirclePicker>(R.id.circle_picker)
                            .setInitialTime(TimeUtils.getFloatAngle(time / 60, time % 60))
                    }
                })
                dialog.show()
            }
        })
        findViewById<LinearLayout>(R.id.ll_label).setOnClickListener {
            val a = alarm ?: return@setOnClickListener
            val dialog = LREditAlarmNameDialog(this, a.label)
            dialog.setOnSelectButtonListener(object : LREditAlarmNameDialog.OnSelectButtonListener {
                override fun sure(title: String?) {
                    // An empty entry keeps the current label
                    if (!title.isNullOrBlank()) {
                        // Surrounding spaces are dropped. For example, "  Gym " is stored as
                        // "Gym".
                        a.label = title.trim()
                        showLabel()
                    }
                }
            })
            dialog.show()
        }
        val rcvRing = findViewById<RecyclerView>(R.id.rcv_ring)
        rcvRing.layoutManager = LinearLayoutManager(this)
        rcvRing.adapter = ringAdapter
        ringAdapter.setOnItemClickListener { _, _, position ->
            val a = alarm ?: return@setOnItemClickListener
            val sound = ringAdapter.getItem(position)
            // Title and URI are copied together, and the list marks the row whose URI matches.
            a.soundTitle = sound.title
            a.soundUri = sound.uri
            ringAdapter.setSelectRing(sound.uri)
            showSound()
            // A tap previews the sound at the alarm's volume
            RingUtil.play(sound.uri)
            RingUtil.setVolume(a.volume)
        }
        findViewById<SeekBar>(R.id.sb_volume).setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val a = alarm ?: return
                a.volume = progress
                RingUtil.setVolume(progress)
                showVolume()
            }
        })
        findViewById<SeekBar>(R.id.sb_delay).setOnSeekBarChangeListener(object : SeekBarListener() {
            // The stored snooze minutes come from UnitUtils.getDelayMinute of the bar position,
            // not from the position itself.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val a = alarm ?: return
                a.delayTimeInMinutes = UnitUtils.getDelayMinute(progress)
                showDelay()
            }
        })
    }

    override fun initJkData() {
        // Nothing was handed over, as when the screen is restored in a new process, so there is
        // nothing to edit.
        val a = editAlarm
        if (a == null) {
            finish()
            return
        }
        alarm = a
        // The id is looked up in the store. A new alarm gets its real id only in save.
        isNew = AlarmClockUtils.getAlarmWithId(a.id) == null
        findViewById<TextView>(R.id.tv_title).text = if (isNew) "添加闹钟" else "编辑闹钟"
        findViewById<TextView>(R.id.tv_delete).visibility = if (isNew) View.GONE else View.VISIBLE
        val picker = findViewById<CirclePicker>(R.id.circle_picker)
        // The hour wraps past a day. For example, 1500 minutes gives 25 % 24 = 1 hour and 0
        // minutes.
        picker.setInitialTime(TimeUtils.getFloatAngle(a.timeInMinutes / 60 % 24, a.timeInMinutes % 60))
        picker.setOnTimerChangeListener(object : CountdownAdapter() {
            override fun endTimeChanged(angle: Float) {
                // A drag snaps the minutes to multiples of 5
                initTime(angle, true)
            }

            override fun onTimeInitail(angle: Float) {
                initTime(angle)
            }

            override fun eventCancel() {
            }
        })
        initDays(a)
        showLabel()
        // When this changes the bar's value, the listeners above run with fromUser false and write
        // the value back through their own code.
        findViewById<SeekBar>(R.id.sb_volume).progress = a.volume
        findViewById<SeekBar>(R.id.sb_delay).progress = a.delayTimeInMinutes
        showVolume()
        showDelay()
        showSound()
        RingUtil.getAlarmSounds(this) { sounds ->
            // The default alarm sound heads the list, so it can be chosen again
            val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
            // It takes id 0 and heads the list, and the adapter marks whichever row matches the
            // alarm's URI.
            sounds.add(0, AlarmSound(0, "默认铃声", defaultUri))
            ringAdapter.setList(sounds)
            ringAdapter.setSelectRing(a.soundUri)
        }
    }

    private fun initTime(angle: Float, hints: Boolean = false) {
        val a = alarm ?: return
        // The angle is turned into "H:mm" text and split on the colon.
        val time = TimeUtils.getAngleToTime(angle, hints).split(":")
        // An hour of 24 wraps to 0. For example, "7:30" stores 7 × 60 + 30 = 450.
        val hourOfDay = time[0].toInt() % 24
        val minute = time[1].toInt()
        findViewById<TextView>(R.id.tv_hour).text = String.format("%02d", hourOfDay)
        findViewById<TextView>(R.id.tv_minute).text = String.format("%02d", minute)
        a.timeInMinutes = hourOfDay * 60 + minute
    }

    private fun initDays(a: Alarm) {
        val holder = findViewById<LinearLayout>(R.id.ll_days)
        // weekDays and dayBits are parallel: the name and the bit at the same index belong to the
        // same day.
        Config.weekDays.forEachIndexed { day, name ->
            val bit = Config.dayBits[day]
            val dayText = layoutInflater.inflate(R.layout.item_day_text, holder, false) as TextView
            dayText.text = name
            // The days > 0 guard matters because a negative one-off marker such as -1 has every
            // bit set and would light every day.
            showDay(dayText, a.days > 0 && (a.days and bit) != 0)
            dayText.setOnClickListener {
                // A one-off marker (-1 / -2) is no mask: start from no day
                if (a.days < 0) a.days = 0
                // A tap flips the day: on is true when its bit was clear.
                val on = (a.days and bit) == 0
                a.days = if (on) Config.addBit(a.days, bit) else Config.removeBit(a.days, bit)
                showDay(dayText, on)
            }
            holder.addView(dayText)
        }
    }

    private fun showDay(dayText: TextView, checked: Boolean) {
        dayText.background = Config.getProperDayDrawable(this, checked)
        dayText.setTextColor(resources.getColor(if (checked) R.color.white else R.color.color_3d3d3d))
    }

    private fun showLabel() {
        // An empty label shows "未命名" on screen but stays empty in the alarm.
        findViewById<TextView>(R.id.tv_label).text = alarm?.label?.ifEmpty { "未命名" }
    }

    private fun showVolume() {
        findViewById<TextView>(R.id.tv_volume).text = "音量 ${alarm?.volume}%"
    }

    private fun showDelay() {
        findViewById<TextView>(R.id.tv_delay).text = "稍后提醒 ${alarm?.delayTimeInMinutes}分钟"
    }

    private fun showSound() {
        findViewById<TextView>(R.id.tv_sound).text = "铃声 ${alarm?.soundTitle}"
    }

    private fun save() {
        val a = alarm ?: return
        // No weekday: a one-off today if its time is still ahead, else tomorrow
        if (a.days <= 0) {
            // For example, it is now 480 (08:00) and the alarm is set for 450 (07:30): 450 is not
            // later, so the alarm gets TOMORROW_BIT.
            a.days = if (a.timeInMinutes > Config.getCurrentDayMinutes()) Config.TODAY_BIT else Config.TOMORROW_BIT
        }
        a.isEnabled = true
        if (isNew) {
            // The id is one more than the larger of the counter and the highest stored id. For
            // example, counter 3 with stored ids up to 5 gives 6, and the counter becomes 6.
            a.id = maxOf(Config.alarmId, AlarmClockUtils.getAlarmList().maxOfOrNull { it.id } ?: 0) + 1
            Config.alarmId = a.id
            AlarmClockUtils.insertAlarm(a)
        } else {
            AlarmClockUtils.updateAlarm(a)
        }
        editAlarmInterface?.edit("add_alarm")
        finish()
    }

    private fun askDelete() {
        val a = alarm ?: return
        val dialog = LRDeleteReminderDialog(this, "确定删除这个闹钟吗？")
        dialog.setSuListen(object : LRDeleteReminderDialog.Linsten {
            override fun onClick() {
                // The alarm is removed from the store before the callback hears "delete_alarm".
                AlarmClockUtils.deleteAlarmList(a)
                editAlarmInterface?.edit("delete_alarm")
                finish()
            }
        })
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops a preview still sounding from the ring list.
        if (RingUtil.isPlaying() || RingUtil.isPreparing()) RingUtil.destory()
        // A later actionStart may already have handed over another alarm
        if (isFinishing && editAlarm === alarm) {
            editAlarm = null
            editAlarmInterface = null
        }
    }

    /**
     * It gives empty touch callbacks, so each bar only overrides onProgressChanged.
     */
    private abstract class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
}
