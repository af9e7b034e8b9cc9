/*
 * Drives StopwatchFragmentLR in a Robolectric AppCompatActivity, clicking its buttons and moving
 * the main looper's clock by exact milliseconds, so the shown time and lap rows can be checked to
 * the hundredth of a second. JUnit builds a new instance for each test, so every test gets its own
 * activity and fragment from the field initialisers, and tearDown takes that activity down again.
 */
package com.cytaria.clock.dawdler.ui.alarm.stopwatch

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dawdler.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StopwatchFragmentLRTest {
    /**
     * Kotlin runs init blocks and property initialisers in the order they are written, so this
     * block must stay above controller for the activity to start with frames already paused.
     */
    init {
        // Frames (layouts) run only as the test moves the clock, so they do not move it on.
        ShadowChoreographer.setPaused(true)
    }

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val fragment = StopwatchFragmentLR().also {
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun <T : View> v(id: Int): T = fragment.requireView().findViewById(id)
    private fun click(id: Int) = v<View>(id).performClick()
    /**
     * Runs the main-looper tasks that fall due within ms and moves its clock that far; time passes
     * nowhere else in these tests.
     */
    private fun pass(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    private fun time() = v<TextView>(R.id.tv_stopwatch_time).text.toString()
    /**
     * Reads the label, lap time and running total of the lap at adapter position i; the !! fails
     * the test if that row has no view holder laid out.
     */
    private fun row(i: Int) = v<RecyclerView>(R.id.rcv_lap_list).findViewHolderForAdapterPosition(i)!!.itemView.let { row ->
        listOf(R.id.tv_id, R.id.tv_lap_time, R.id.tv_lap_total_time)
            .map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun addedHiddenItIsSetUpWhenShown() {
        val fm = controller.get().supportFragmentManager
        val hidden = StopwatchFragmentLR()
        fm.beginTransaction().add(android.R.id.content, hidden).hide(hidden).commitNow()
        fm.beginTransaction().show(hidden).commitNow()
        hidden.requireView().findViewById<View>(R.id.bt_sw_start).performClick()
        pass(1000)
        assertEquals("00:01.00", hidden.requireView().findViewById<TextView>(R.id.tv_stopwatch_time).text.toString())
    }

    @Test
    fun startPauseResumeLapAndReset() {
        click(R.id.bt_sw_start)
        pass(1200)
        assertEquals("00:01.20", time())
        click(R.id.bt_sw_lap)
        pass(300)
        click(R.id.bt_sw_pause)
        pass(1000)
        // The second spent paused is not counted: only the 1.2 s before the lap and the 0.3 s
        // after it are.
        assertEquals("00:01.50", time())
        assertEquals(View.VISIBLE, v<View>(R.id.bt_sw_resume).visibility)
        click(R.id.bt_sw_resume)
        pass(500)
        // This closes the second lap at 1.50 + 0.50 = 2.00 in total, so its own time is 2.00 −
        // 1.20 = 0.80.
        click(R.id.bt_sw_lap)
        pass(100)
        // Newest lap first: its own time and the total.
        assertEquals(listOf("计次2", "00:00.80", "00:02.00"), row(0))
        assertEquals(listOf("计次1", "00:01.20", "00:01.20"), row(1))

        click(R.id.bt_sw_pause)
        click(R.id.bt_sw_reset)
        // A further 100 ms must still leave zero on the display, so no tick outlives the reset.
        pass(100)
        assertEquals("00:00.00", time())
        assertEquals(0, v<RecyclerView>(R.id.rcv_lap_list).childCount)
        assertEquals(View.VISIBLE, v<View>(R.id.bt_sw_start).visibility)
    }
}
