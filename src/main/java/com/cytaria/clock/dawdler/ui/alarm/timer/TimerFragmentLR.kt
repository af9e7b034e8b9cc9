/*
 * Runs a countdown timer screen. A dial, a minute-and-second picker and saved presets set one
 * duration, kept in minute, second and Config.timerSeconds, and every path writes it through
 * initAngle. The start, pause, continue and stop buttons only post TimerState events on EventBus.
 * The fragment redraws the dial and swaps button groups only when Idle, Running, Paused or Finish
 * events reach its own subscribers. A popup grid lists saved timers from TimerLableUtils, and a
 * custom panel can save a new labeled timer before starting it; bus registration in initJkView is
 * undone in onDestroyView.
 */
package com.cytaria.clock.dawdler.ui.alarm.timer

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.adapter.LRTimerAdapter
import com.cytaria.clock.dawdler.dialog.LRTimeSelectMinuteDialog
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.Timer
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.TimerComparator
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.TimerState
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.alarm.util.TimerLableUtils
import com.cytaria.clock.dawdler.ui.alarm.view.CommonPoPWindow
import com.cytaria.clock.dawdler.ui.base.LRBaseFragment
import com.cytaria.clock.dawdler.util.LRRxUtils
import com.cytaria.clock.dawdler.util.LRSizeUtils
import com.umeng.analytics.MobclickAgent
import java.util.Collections
import kotlinx.android.synthetic.main.lr_fragment_timer.*
import app.countdown.CountdownAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimerFragmentLR : LRBaseFragment() {
    /**
     * Built once by initTimerPopuWindow and shown by the saved-timers button; it is dismissed
     * before each re-show and when a grid item is tapped.
     */
    private var mTimerPopupWindow: CommonPoPWindow? = null

    /**
     * Created inside the popup's view callback, so it can still be null elsewhere; every use goes
     * through a safe call.
     */
    var timerAdapter: LRTimerAdapter? = null

    /**
     * Current duration, written by initTime; both start buttons refuse to run while minute and
     * second are both 0.
     */
    private var minute = 0
    private var second = 0
    private var tv_pop_edit: TextView? = null
    /**
     * Name used when the custom panel saves a timer; set to the generated hint when the panel
     * opens and updated by the name field's watcher.
     */
    private var timerLabel = ""
    /**
     * Decides whether the custom start button also saves a new timer; tv_zdy_select flips it on
     * each tap.
     */
    private var isAddLabel = true
    /**
     * Backing list for the grid; the positions passed by item taps and deletes index into this
     * list after sorting.
     */
    var timerList = ArrayList<Timer>()

    /**
     * True means the next tap on the popup's edit text enters edit mode; each refill of the grid
     * sets it back to true.
     */
    private var isEdit = true

    override fun setJkLayoutResId(): Int = R.layout.lr_fragment_timer

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initJkData() {
        // Splits stored seconds for the dial, e.g. 125 becomes initAngle(2, 5).
        val timerSeconds = Config.timerSeconds
        initAngle(timerSeconds / 60, timerSeconds % 60)
        updateViewStates(Config.timerState)
    }

    override fun initJkView() {
        MobclickAgent.onEvent(context, "Timer")
        EventBus.getDefault().register(this)
        // A run that ended earlier is cleared back to Idle with zero seconds before the screen is
        // used.
        if (Config.timerEnd){
            Config.timerState=TimerState.Idle
            Config.timerSeconds=0
            Config.timerEnd=false
        }
        LRRxUtils.doubleClick(tv_click_zdy, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(context, "Add_Timer")
                // Swaps the preset/custom chooser and the plain start button for the custom-name
                // panel.
                rl_bj_or_zdy.visibility = View.GONE
                ll_zdy.visibility = View.VISIBLE
                bt_start.visibility = View.GONE
                var readPresetCount = if (Config.timerRead) 0 else 1
                var runPresetCount = if (Config.timerRun) 0 else 1

                // The suffix counts stored timers minus each built-in entry ("阅读" id 1, "跑步" id 2)
                // not yet flagged as deleted, so built-ins do not raise the number. With both
                // built-ins present among 5 stored timers, each count is 1 and the hint is "计时器4".
                timerLabel = "计时器" + (TimerLableUtils.timerList.size-readPresetCount-runPresetCount + 1)
                et_name.hint = timerLabel
            }
        })
        LRRxUtils.doubleClick(tv_click_bj, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(context, "My_Timer")
                showPopWindow(mTimerPopupWindow)
            }
        })

        // Clearing the name also fires the text watcher, which sets timerLabel back to the hint.
        bt_zdy_cancel.setOnClickListener {
            rl_bj_or_zdy.visibility = View.VISIBLE
            ll_zdy.visibility = View.GONE
            bt_start.visibility = View.VISIBLE
            et_name.setText("")
        }
        tv_zdy_select.setOnClickListener {
            // Each tap swaps the leading icon with bounds set to its intrinsic minimum size, then
            // flips isAddLabel.
            if (isAddLabel) {
                var drawable = resources.getDrawable(R.drawable.lr_circle_add)
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                tv_zdy_select.setCompoundDrawables(drawable, null, null, null);
                tv_zdy_select.setCompoundDrawablePadding(LRSizeUtils.dp2px(10F))
            } else {
                var drawable = resources.getDrawable(R.drawable.lr_circle_right)
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                tv_zdy_select.setCompoundDrawables(drawable, null, null, null);
                tv_zdy_select.setCompoundDrawablePadding(LRSizeUtils.dp2px(10F))
            }
            isAddLabel = !isAddLabel
        }
        LRRxUtils.doubleClick(ll_selected_time, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog opens at the current total, e.g. 2:05 passes 125, and a confirmed
                // value is split back, e.g. 95 becomes 1 minute 35 seconds.
                LRTimeSelectMinuteDialog(
                    activity!!,
                    minute * 60 + second
                )
                    .also {
                        it.setOnSelectButtonListener(object :
                            LRTimeSelectMinuteDialog.OnSelectButtonListener {
                            override fun sure(seconds: Int) {
                                initAngle(seconds / 60, seconds % 60)
                            }
                        })
                        it.show()
                    }
            }
        })
        LRRxUtils.doubleClick(bt_start, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                // A 0:00 duration shows a toast and posts nothing.
                if (minute == 0 && second == 0) {
                    Toast.makeText(activity!!, "请先设定计时时间！", Toast.LENGTH_LONG)
                        .show()
                    return
                }
                MobclickAgent.onEvent(context, "Start_Timer")

                toPlayOrPause()
            }
        })
        LRRxUtils.doubleClick(bt_zdy_start, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                if (minute == 0 && second == 0) {
                    Toast.makeText(activity!!, "请先设定计时时间！", Toast.LENGTH_LONG)
                        .show()
                    return
                }
                if (isAddLabel) {
                    // The id counter is saved before the insert, so a stored 7 yields id 8; ids 1
                    // and 2 are used by the built-in presets.
                    val labelId = Config.timerLabelId + 1
                    Config.timerLabelId = labelId
                    TimerLableUtils.insertTimer(
                        Timer(
                            labelId,
                            timerLabel,
                            minute * 60 + second
                        )
                    )
                    // Refills the popup grid so the new timer appears there.
                    addTimerAdapter()
                }
                MobclickAgent.onEvent(context, "Start_Timer")
                toPlayOrPause()
            }
        })
        LRRxUtils.doubleClick(bt_pause, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                // Pause and continue share toPlayOrPause; the event posted depends on
                // Config.timerState, not on which button was tapped.
                toPlayOrPause()
            }
        })

        LRRxUtils.doubleClick(bt_continue, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                toPlayOrPause()
            }
        })

        LRRxUtils.doubleClick(bt_stop, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                // Stop posts Idle directly instead of toggling, and removes the timer
                // notification.
                stopTimer()
            }
        })

        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field falls back to the generated "计时器N" name shown as its hint,
                // not a blank label.
                timerLabel = if ((s?.length ?: 0) > 0) s.toString() else et_name.hint.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        initTimerPopuWindow()
    }

    fun addTimerAdapter() {
        // The two built-in presets, 1800 seconds each, are reinserted whenever they are absent,
        // unless their delete flag in Config has been set.
        if (TimerLableUtils.getTimerWithId(1) == null && !Config.timerRead)
            TimerLableUtils.insertTimer(Timer(1, "阅读", 1800))
        if (TimerLableUtils.getTimerWithId(2) == null && !Config.timerRun)
            TimerLableUtils.insertTimer(Timer(2, "跑步", 1800))
        timerList.clear()
        var tempList = TimerLableUtils.timerList
        // Only the 16 most recent entries are kept, e.g. with 20 stored, subList(4, 20) keeps
        // indices 4 through 19.
        if (tempList.size > 16) {
            timerList.addAll(tempList.subList(tempList.size - 16, tempList.size))
        } else {
            timerList = tempList
        }
        // An empty list hides the edit text; otherwise each refill returns the adapter to non-edit
        // mode.
        if (timerList.size == 0) {
            tv_pop_edit?.visibility = View.GONE
        } else {
            tv_pop_edit?.visibility = View.VISIBLE
            tv_pop_edit?.text = "编辑"
            timerAdapter?.setEditTimer(false)
            isEdit = true
        }
        // Sorting happens after trimming, so tap and delete positions refer to the sorted order.
        Collections.sort(timerList, TimerComparator())
        timerAdapter?.setNewInstance(timerList)
        timerAdapter?.notifyDataSetChanged()
        // A tapped preset closes the popup and loads its duration into the dial, then toggles.
        // Idle or Finished posts Start, while Running posts Pause with the current tick.
        timerAdapter?.setOnItemClickListener { adapter, view, position ->
            mTimerPopupWindow?.dismiss()
            val timerTime = timerList[position].timerTime
            initAngle(timerTime / 60, timerTime % 60)
            toPlayOrPause()
        }
        timerAdapter?.setDeleteListener(object : LRTimerAdapter.Linstener{
            override fun onClick(pos: Int) {
                // Deleting a built-in sets its persistent flag, so addTimerAdapter stops
                // reinserting it and the custom-name counter stops subtracting it.
                if (timerList.get(pos).id==1){
                    Config.setTimerRead()
                }else if (timerList.get(pos).id==2){
                    Config.setTimerRun()
                }
                // Removal is by id from the store but by position from the local list, so both
                // must point at the same entry.
                TimerLableUtils.deleteTimerList(timerList.get(pos).id)
                timerList.removeAt(pos)
                if (timerList.size == 0) {
                    tv_pop_edit?.visibility = View.GONE
                } else {
                    tv_pop_edit?.visibility = View.VISIBLE
                }
                timerAdapter?.notifyDataSetChanged()
            }

        })

    }

    fun initAngle(min: Int, second: Int) {
        // Each call sets the dial; only the first call sets the change listener. The listener
        // writes the chosen time back to minute, second and Config.timerSeconds.
        timer.setInitialTime(TimeUtils.getMinuteFloatAngle(min, second))
        timer.setOnTimerChangeListener(object : CountdownAdapter() {

            override fun onTimeInitail(value: Float) {
                initTime(value)
            }

            override fun endTimeChanged(angle: Float) {
                initTime(angle, false)
            }

            override fun eventCancel() {

            }

        })

    }

    /**
     * Converts a dial angle to "mm:ss" and splits it. When isScroll is false, as in
     * endTimeChanged, seconds are dropped, e.g. "07:30" gives 7 minutes, 0 seconds and stores 420.
     * Values under 10 are zero-padded, e.g. 7 shows as "07".
     */
    private fun initTime(value: Float, isScroll: Boolean = true) {
        val time = TimeUtils.getMinuteAngleToTime(value)
        val split = time.split(":")
        minute = split[0].toInt()
        second = if (isScroll) split[1].toInt() else 0
        tv_minute.text = if (minute < 10) "0" + minute else minute.toString()
        if (isScroll) {
            tv_secounds.text = if (second < 10) "0" + second else second.toString()
        } else {
            tv_secounds.text = "00"
        }
        Config.timerSeconds = minute * 60 + second
    }

    private fun initTimerPopuWindow() {
        mTimerPopupWindow =
            CommonPoPWindow(
                activity!!,
                //初始化PopWindow的布局View
                object : CommonPoPWindow.PopCallback {
                    override fun getPopWindowChildView(contentView: View?) {

                        var rcv_timer_list = contentView?.findViewById<RecyclerView>(R.id.rcv_timer_list)

                        tv_pop_edit = contentView?.findViewById<TextView>(R.id.tv_pop_edit)

                        // Four columns with vertical scrolling turned off; at most 16 entries fill
                        // four rows.
                        var mLayoutManager = object : GridLayoutManager(this@TimerFragmentLR.requireContext(), 4, GridLayoutManager.VERTICAL, false) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                        rcv_timer_list?.layoutManager = mLayoutManager
                        timerAdapter =
                            LRTimerAdapter()
                        rcv_timer_list?.adapter =
                            timerAdapter
                        // Toggles the adapter's edit mode, showing the text that leaves the
                        // current mode.
                        tv_pop_edit?.setOnClickListener {
                            if (isEdit) {
                                tv_pop_edit?.text = "取消"
                                timerAdapter?.setEditTimer(true)
                            } else {
                                tv_pop_edit?.text = "编辑"
                                timerAdapter?.setEditTimer(false)
                            }
                            isEdit = !isEdit
                        }
                        // Fills the grid once the popup's views and adapter exist.
                        addTimerAdapter()
                    }
                },
                R.layout.lr_pop_timer)
    }

    private fun showPopWindow(popupWindow: CommonPoPWindow?) {
        // Any showing instance of the popup is dismissed before it is shown again.
        mTimerPopupWindow?.dismiss()
        val pos = IntArray(2)
        ll_start.getLocationOnScreen(pos)
        // Centers the popup over ll_start and lifts it by its height plus 158dp. For example, with
        // ll_start at x 100 and width 400 and a popup width of 600, x is 100 + 200 - 300 = 0.
        popupWindow?.showAtLocation(
            ll_start,
            Gravity.NO_GRAVITY,
            pos[0] + ll_start.width / 2 - popupWindow.width / 2,
            pos[1] - popupWindow.height - LRSizeUtils.dp2px(158F)
        )
    }

    private fun stopTimer() {
        EventBus.getDefault().post(TimerState.Idle)
        Config.hideNotification(Config.TIMER_NOTIF_ID)

    }

    /**
     * Idle and Finished start from Config.timerSeconds, Paused resumes from its tick, and Running
     * pauses at its tick. Any other state posts nothing.
     */
    private fun toPlayOrPause() {
        val state = Config.timerState
        if (state is TimerState.Idle) {
            EventBus.getDefault().post(TimerState.Start(Config.timerSeconds))
        } else if (state is TimerState.Paused) {
            EventBus.getDefault().post(TimerState.Start(state.tick))
        } else if (state is TimerState.Running) {
            EventBus.getDefault().post(TimerState.Pause(state.tick))
        } else if (state is TimerState.Finished) {
            EventBus.getDefault().post(TimerState.Start(Config.timerSeconds))
        }
    }

    private fun updateViewStates(state: TimerState) {
        // Idle, Finish and Finished show the start group and allow picking a time and scrolling
        // the dial. Running and Paused show the stop group, differ only in pause versus continue,
        // and lock both the picker and the dial.
        if (state is TimerState.Idle || state is TimerState.Finish || state is TimerState.Finished) {
            ll_selected_time.isEnabled = true
            ll_start.visibility = View.VISIBLE
            ll_stop.visibility = View.GONE
            timer.setScrollBtn(true)
        } else if (state is TimerState.Running) {
            ll_selected_time.isEnabled = false
            ll_start.visibility = View.GONE
            ll_stop.visibility = View.VISIBLE

            bt_pause.visibility = View.VISIBLE
            bt_continue.visibility = View.GONE
            bt_stop.visibility = View.VISIBLE
            timer.setScrollBtn(false)
        } else if (state is TimerState.Paused) {
            ll_selected_time.isEnabled = false
            ll_start.visibility = View.GONE
            ll_stop.visibility = View.VISIBLE

            bt_pause.visibility = View.GONE
            bt_continue.visibility = View.VISIBLE
            bt_stop.visibility = View.VISIBLE
            timer.setScrollBtn(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Idle) {
        // Returning to Idle resets the dial to 0:00.
        initAngle(0, 0)
        updateViewStates(state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Running) {
        // The remaining tick is split for the dial on each Running event, e.g. 95 shows 1:35.
        initAngle(state.tick / 60, state.tick % 60)
        updateViewStates(state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Paused) {
        initAngle(state.tick / 60, state.tick % 60)
        updateViewStates(state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Finish) {
        // Finish resets the dial to zero and shows the start group, then re-posts as Finished.
        initAngle(0, 0)
        updateViewStates(state)
        EventBus.getDefault().post(TimerState.Finished)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters from EventBus, undoing the registration made in initJkView.
        EventBus.getDefault().unregister(this)
    }
}
