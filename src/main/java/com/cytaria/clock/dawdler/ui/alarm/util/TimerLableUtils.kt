/*
 * Stores the list of Timer objects as one Gson JSON string under the key "ddnz_timer" through
 * LRMmkvUtil, and parses it again on every read, so nothing is cached in memory. Each change loads
 * the whole list, edits it and writes it back. An empty list is stored as an empty string, the
 * same value clearTimer writes.
 */
package com.cytaria.clock.dawdler.ui.alarm.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytaria.clock.dawdler.ui.alarm.timer.bean.Timer
import com.cytaria.clock.dawdler.util.LRMmkvUtil

object TimerLableUtils {

    @JvmStatic
    val timerList: ArrayList<Timer>
        get() {
            // An empty stored string gives a new empty list without calling Gson.
            val json = LRMmkvUtil.getString("ddnz_timer")
            if (TextUtils.isEmpty(json)) {
                return ArrayList()
            }
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Timer objects rather than maps.
            val listType = object : TypeToken<List<Timer>>() {

            }.type
            return Gson().fromJson(json, listType)
        }

    private fun setTimerList(timers: MutableList<Timer>) {
        if (timers.isEmpty()) {
            LRMmkvUtil.set("ddnz_timer", "")
            return
        }
        LRMmkvUtil.set("ddnz_timer", Gson().toJson(timers))
    }

    fun clearTimer() {
        LRMmkvUtil.set("ddnz_timer", "")
    }

    /**
     * Every entry with a matching id is removed, not just the first. If none match, the list is
     * written back unchanged.
     */
    fun deleteTimerList(id: Int) {
        val timers: MutableList<Timer> = timerList
        val iterator = timers.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == id) {
                iterator.remove()
            }
        }

         setTimerList(timers)
    }

    fun getTimerWithId(id: Int): Timer? {
        for (timer in timerList) {
            if (timer.id == id) return timer
        }
        return null
    }

    /**
     * Works as an upsert: any entry with the same id is dropped and the new item goes to the end.
     * For ids [1,2,3], inserting id 2 gives [1,3,2].
     */
    fun insertTimer(item: Timer) {
        val timers = timerList
        val iterator = timers.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        timers.add(item)
        setTimerList(timers)
    }

}
