/*
 * Keeps the stopwatch as two numbers: the time accumulated from earlier runs, and the span since
 * startedAt. elapsed derives every shown time from them. While running, a main-thread ticker
 * redraws about every 10 ms. Pause folds the current span into accumulated, and lap pushes a Lap
 * to the front of the list the adapter shows. Reset clears both numbers and the laps. The visible
 * buttons are chosen from the same two fields.
 */
package com.cytaria.clock.dawdler.ui.alarm.stopwatch

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.adapter.LRStopWatchAdapter
import com.cytaria.clock.dawdler.ui.alarm.stopwatch.bean.Lap
import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.base.LRBaseFragment

/**
 * Tab 3: start, pause, resume, lap and reset. The time is kept in this fragment, so it goes on
 * while the tab's view is away and shows again when the view comes back.
 */
class StopwatchFragmentLR : LRBaseFragment() {

    private val handler = Handler(Looper.getMainLooper())

    /** elapsedRealtime of the latest start or resume; 0 while not running. */
    private var startedAt = 0L

    /** Time gathered before the latest start or resume. */
    private var accumulated = 0L

    /** The laps, newest first. */
    private val laps = ArrayList<Lap>()

    private val adapter = LRStopWatchAdapter()

    /**
     * startedAt doubles as the running flag, so every stop must set it back to 0.
     */
    private val isRunning get() = startedAt != 0L

    private val ticker = object : Runnable {
        override fun run() {
            showTime()
            // The ticker reposts itself until removeCallbacks. Pause and onDestroyView end the
            // chain, and initJkData restarts it when a new view appears while running.
            handler.postDelayed(this, 10)
        }
    }

    override fun setJkLayoutResId(): Int = R.layout.lr_fragment_stopwatch

    override fun initJkView() {
        val rcvLapList = requireView().findViewById<RecyclerView>(R.id.rcv_lap_list)
        rcvLapList.layoutManager = LinearLayoutManager(requireContext())
        rcvLapList.adapter = adapter
        // The adapter is handed the laps list itself, so adding to laps and notifying is enough to
        // update the rows.
        adapter.setNewInstance(laps)

        find(R.id.bt_sw_start).setOnClickListener { start() }
        find(R.id.bt_sw_resume).setOnClickListener { start() }
        find(R.id.bt_sw_pause).setOnClickListener {
            // elapsed must be read while startedAt is still set, or the span since the last start
            // would be lost.
            accumulated = elapsed()
            startedAt = 0L
            handler.removeCallbacks(ticker)
            showTime()
            updateButtons()
        }
        find(R.id.bt_sw_lap).setOnClickListener {
            val total = elapsed()
            val lastTotal = if (laps.isEmpty()) 0L else laps[0].totalTime
            // Numbers count up from 1 while the list is newest first. Laps at 10 s and 25 s give
            // Lap(2, 25000, 15000) above Lap(1, 10000, 10000).
            laps.add(0, Lap(laps.size + 1, total, total - lastTotal))
            adapter.notifyItemInserted(0)
            rcvLapList.scrollToPosition(0)
        }
        find(R.id.bt_sw_reset).setOnClickListener {
            // Reset is shown only while paused, so startedAt is already 0 and only accumulated
            // needs clearing.
            accumulated = 0L
            laps.clear()
            adapter.notifyDataSetChanged()
            showTime()
            updateButtons()
        }
    }

    override fun initJkData() {
        showTime()
        updateButtons()
        if (isRunning) handler.post(ticker)
    }

    private fun start() {
        startedAt = SystemClock.elapsedRealtime()
        updateButtons()
        handler.post(ticker)
    }

    private fun elapsed(): Long =
        accumulated + if (isRunning) SystemClock.elapsedRealtime() - startedAt else 0L

    /**
     * requireView throws when there is no view, so this works only between view creation and
     * onDestroyView.
     */
    private fun find(id: Int): View = requireView().findViewById<View>(id)!!

    private fun showTime() {
        // The nullable view means a tick arriving after the view is gone does nothing instead of
        // throwing.
        view?.findViewById<TextView>(R.id.tv_stopwatch_time)?.text =
            TimeUtils.formatStopwatchTime(elapsed())
    }

    /** Idle: start. Running: lap and pause. Paused: reset and resume. */
    private fun updateButtons() {
        // Paused is told apart from idle only by accumulated being above 0.
        val paused = !isRunning && accumulated > 0
        find(R.id.bt_sw_start).visibility = if (!isRunning && !paused) View.VISIBLE else View.GONE
        find(R.id.bt_sw_lap).visibility = if (isRunning) View.VISIBLE else View.GONE
        find(R.id.bt_sw_pause).visibility = if (isRunning) View.VISIBLE else View.GONE
        find(R.id.bt_sw_reset).visibility = if (paused) View.VISIBLE else View.GONE
        find(R.id.bt_sw_resume).visibility = if (paused) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // startedAt is left as it is, so the watch keeps counting for the next view.
        handler.removeCallbacks(ticker)
    }
}
