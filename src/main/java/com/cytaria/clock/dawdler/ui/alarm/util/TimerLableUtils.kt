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
            val string = LRMmkvUtil.getString("ddnz_timer")
            // Nothing saved yet, or the list was cleared or emptied, so return a new empty list
            // instead of parsing.
            if (TextUtils.isEmpty(string)) {
                return ArrayList()
            }
            val listType = object : TypeToken<List<Timer>>() {

            }.type
            // Every read parses a fresh list, so changes to it are kept only after setTimerList
            // stores it back.
            return Gson().fromJson(string, listType)
        }

    private fun setTimerList(alarmList: MutableList<Timer>) {
        if (alarmList.isEmpty()) {
            LRMmkvUtil.set("ddnz_timer", "")
            return
        }
        LRMmkvUtil.set("ddnz_timer", Gson().toJson(alarmList))
    }

    fun clearTimer() {
        LRMmkvUtil.set("ddnz_timer", "")
    }

    fun deleteTimerList(id: Int) {
        val alarmList: MutableList<Timer> = timerList
        val iterator = alarmList.iterator()
        while (iterator.hasNext()) {
            // Removes every timer with this id, including duplicates.
            if (iterator.next().id == id) {
                iterator.remove()
            }
        }

         setTimerList(alarmList)
    }

    fun getTimerWithId(id: Int): Timer? {
        val alClockWithIdList: MutableList<Timer> = timerList
        for (timer in alClockWithIdList) {
            if (timer.id == id) return timer
        }
        return null
    }

    /**
     * Drop any timer with the same id first so inserting replaces it; the new item goes to the
     * end.
     */
    fun insertTimer(item: Timer) {
        val alarmList = timerList
        val iterator = alarmList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        alarmList.add(item)
        setTimerList(alarmList)
    }

}
