/*
 * Exercises TimerFragmentLR under Robolectric: setting a time by dialog or through the dial's drag
 * listener, starting, pausing, continuing and stopping the countdown, its notifications, and the
 * presets popup. Two clocks move only when the test moves them. One is the RxJava computation
 * scheduler, swapped for a TestScheduler so click throttling can be passed. The other is the
 * paused main looper, on which the countdown ticks. Config.timerState and TimerLableUtils outlast
 * the fragment, so tests remove it and add a new one to check that the new screen picks their
 * state up.
 */
package com.cytaria.clock.dawdler.ui.alarm.timer

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.dialog.LRTimeSelectMinuteDialog
import com.cytaria.clock.dawdler.service.TimerService
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.Timer
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.TimerState
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.alarm.util.TimerLableUtils
import kotlinx.android.synthetic.main.lr_fragment_timer.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TimerFragmentLRTest {
    private val app = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // LRRxUtils lets one click through per view every 2 s: a clock the test moves on.
    private val rxClock = TestScheduler().also { s -> RxJavaHooks.setOnComputationScheduler { s } }
    /**
     * Placed after rxClock and before controller, so the Rx hook and the paused frames are both in
     * force before the activity is built.
     */
    init {
        // Frames (layouts) run only as the test moves the clock, so they do not move it on.
        ShadowChoreographer.setPaused(true)
    }

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Puts back the default computation scheduler, so this test's TestScheduler does not stay
        // installed for later tests in the same process.
        RxJavaHooks.reset()
    }

    private fun addFragment() = TimerFragmentLR().also {
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun click(v: View) {
        // Three seconds is past the two-second window, so every click made here gets through, even
        // on the same view twice in a row.
        rxClock.advanceTimeBy(3, TimeUnit.SECONDS)
        v.performClick()
    }

    /**
     * The countdown ticks when the main looper is idled; n seconds of it take n seconds off a
     * running timer.
     */
    private fun seconds(n: Long) = ShadowLooper.idleMainLooper(n, TimeUnit.SECONDS)
    private fun dial(f: TimerFragmentLR) = "${f.tv_minute.text}:${f.tv_secounds.text}"
    private fun notice(id: Int): Notification? = shadowOf(nm).getNotification(id)
    /**
     * The !! fails the test when no notification with that id is showing.
     */
    private fun text(n: Notification?) = n!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun dialKeepsAFullHourPulsesAfterADragAndStopsWithTheScreen() {
        var f = addFragment()
        // a drag to the full circle is a full hour; the screen made anew keeps it, and the whole ring
        f.timer.listener.endTimeChanged(360f)
        controller.get().supportFragmentManager.beginTransaction().remove(f).commitNow()
        f = addFragment()
        // The angle counts 6 degrees per minute, so 360 / 6 = 60 minutes, and the value outlived
        // the removed fragment.
        assertEquals("60:00", dial(f))
        assertEquals(360f, f.timer.endBtnAngle, 0f)

        // a drag released far off the dial ends: the pulse comes back; it stops with the screen
        seconds(1)
        val d = f.timer
        d.draw(Canvas(Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888)))
        d.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, d.endBtnX, d.endBtnY, 0))
        assertFalse(d.animator.isStarted)
        // Released at three times the view's width and height, well outside the dial.
        d.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, d.width * 3f, d.height * 3f, 0))
        assertTrue(d.animator.isStarted)
        controller.get().supportFragmentManager.beginTransaction().remove(f).commitNow()
        assertFalse(d.animator.isStarted)
    }

    @Test
    fun timerSetStartPauseContinueStopAndEnd() {
        var f = addFragment()
        click(f.bt_start)
        assertEquals("请先设定计时时间！", ShadowToast.getTextOfLatestToast())
        assertEquals(TimerState.Idle, Config.timerState)

        click(f.ll_selected_time)
        val dialog = ShadowDialog.getLatestDialog() as LRTimeSelectMinuteDialog
        dialog.my_time_picker_minutes.value = 1
        dialog.my_time_picker_seconds.value = 5
        dialog.findViewById<View>(R.id.tvSure).performClick()
        assertEquals("01:05", dial(f))

        click(f.bt_start)
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        seconds(2)
        // 1 minute 5 seconds is 65 seconds; after 2 seconds of ticks, 63 are left in the state, on
        // the dial and in the running notification.
        assertEquals(TimerState.Running(63), Config.timerState)
        assertEquals("01:03", dial(f))
        assertEquals("剩余时间 01:03", text(notice(Config.TIMER_RUNNING_NOTIF_ID)))

        click(f.bt_pause)
        seconds(5)
        // Five seconds passed while paused, and the count stayed at 63.
        assertEquals(TimerState.Paused(63), Config.timerState)
        assertEquals(View.VISIBLE, f.bt_continue.visibility)
        click(f.bt_continue)

        // The screen goes away; the countdown goes on, and the screen made anew follows it.
        controller.get().supportFragmentManager.beginTransaction().remove(f).commitNow()
        seconds(3)
        // With no fragment attached, 3 more seconds still took the count from 63 down to 60.
        assertEquals(TimerState.Running(60), Config.timerState)
        f = addFragment()
        seconds(1)
        // One more second after the new fragment came gives 59, and the new screen shows it.
        assertEquals("00:59", dial(f))
        assertEquals(View.VISIBLE, f.ll_stop.visibility)

        click(f.bt_stop)
        assertEquals(TimerState.Idle, Config.timerState)
        assertNull(notice(Config.TIMER_RUNNING_NOTIF_ID))
        assertEquals("00:00", dial(f))

        // Set on the dial (as its drag reports it): 6 degrees are one minute; at zero the user is told.
        f.timer.listener.endTimeChanged(6f)
        // Sixty seconds of ticks run the one-minute timer to zero; the running notification must
        // then be gone and the end notice posted on a channel that has a sound.
        click(f.bt_start)
        seconds(60)
        val end = notice(Config.TIMER_NOTIF_ID)
        assertNotNull(nm.getNotificationChannel(end!!.channelId).sound)
        assertNull(notice(Config.TIMER_RUNNING_NOTIF_ID))
        assertEquals(TimerState.Finished, Config.timerState)
        assertEquals("00:00", dial(f))
        assertEquals(View.VISIBLE, f.ll_start.visibility)
    }

    private fun popupList(): RecyclerView {
        // Idles 100 ms first, so the popup opened by the last click is shown and laid out before
        // its list is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rcv_timer_list)
    }

    /**
     * Reads the labels of the rows the RecyclerView has laid out, in screen order.
     */
    private fun labels(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_timer_label).text.toString() }

    @Test
    fun presetsNamedSavedStartedAndDeleted() {
        var f = addFragment()
        click(f.tv_click_zdy)
        // The naming field proposes the first default name as its hint.
        assertEquals("计时器1", f.et_name.hint.toString())
        // 30 degrees at 6 per minute is 5 minutes: the 300 seconds saved with the preset under id
        // 4 and started at once.
        f.timer.listener.endTimeChanged(30f)
        click(f.bt_zdy_start)
        assertEquals(Timer(4, "计时器1", 300), TimerLableUtils.getTimerWithId(4))
        assertEquals(TimerState.Running(300), Config.timerState)
        click(f.bt_stop)

        click(f.tv_click_bj)
        var list = popupList()
        assertEquals(listOf("阅读", "跑步", "计时器1"), labels(list))
        assertEquals("计", list.getChildAt(2).findViewById<TextView>(R.id.tv_timer_initial).text.toString())
        list.getChildAt(0).performClick()
        assertFalse(shadowOf(app).latestPopupWindow.isShowing)
        // Tapping the first preset closes the popup and starts its 1800 seconds.
        assertEquals(TimerState.Running(1800), Config.timerState)
        click(f.bt_stop)

        click(f.tv_click_bj)
        list = popupList()
        // The edit action turns on the delete icons of the rows.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_pop_edit).performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val delete = list.getChildAt(0).findViewById<View>(R.id.iv_delete)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf("跑步", "计时器1"), labels(list))

        // A new screen reloads the presets: the deleted built-in stays deleted.
        controller.get().supportFragmentManager.beginTransaction().remove(f).commitNow()
        f = addFragment()
        click(f.tv_click_bj)
        assertEquals(listOf("跑步", "计时器1"), labels(popupList()))
    }
}
