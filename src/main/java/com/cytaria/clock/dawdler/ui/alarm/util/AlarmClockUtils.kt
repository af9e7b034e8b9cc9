/*
 * Keeps the alarm list as one JSON array stored through LRMmkvUtil under the key "ddnz_alarm".
 * getAlarmList parses a fresh list on each call. Every mutator reads the whole list, changes it in
 * memory and writes it all back through setAlarmList. Alarm objects handed out are therefore
 * copies, and edits to them persist only through insertAlarm or updateAlarm.
 */
package com.cytaria.clock.dawdler.ui.alarm.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.util.LRMmkvUtil

object AlarmClockUtils {

    @JvmStatic
    fun getAlarmList():ArrayList<Alarm>{
        val alarmListString = LRMmkvUtil.getString("ddnz_alarm")
        // A missing or empty stored string yields a new empty list, which matches setAlarmList
        // writing "" for an empty list.
        if(TextUtils.isEmpty(alarmListString)){
            return ArrayList()
        }else{
            val type = object :TypeToken<List<Alarm>>(){}.type
            return Gson().fromJson(alarmListString,type)
        }
    }

    private fun setAlarmList(alarms:List<Alarm>){
        if(alarms.isEmpty()){
            LRMmkvUtil.set("ddnz_alarm","")
        }else{
            LRMmkvUtil.set("ddnz_alarm",Gson().toJson(alarms))
        }
    }

    fun clearAlarm(){
        val alarmList = getAlarmList()
        val iterator = alarmList.iterator()
        while (iterator.hasNext()){
            val next = iterator.next()
            // Only enabled alarms survive; disabled ones are dropped from storage.
            if(!next.isEnabled){
                iterator.remove()
            }
        }
        setAlarmList(alarmList)
    }

    fun deleteAlarmList(item:Alarm){
        val alarmList = getAlarmList()
        val iterator = alarmList.iterator()
        while (iterator.hasNext()){
            val next = iterator.next()
            // Every entry sharing the id is removed, not only the first.
            if(next.id == item.id){
                iterator.remove()
            }
        }
        setAlarmList(alarmList)
    }

    fun getAlarmWithId(id:Int):Alarm?{
        val alarmList = getAlarmList()
        for (a in alarmList){
            if(a.id == id)
                return a
        }
        return null
    }

    fun insertAlarm(item: Alarm){
        val alarmList = getAlarmList()
        val iterator = alarmList.iterator()
        while (iterator.hasNext()){
            val a = iterator.next()
            // Insert works as replace: entries with the same id are removed and the new one is
            // appended, so a replaced alarm moves to the end.
            if(a.id == item.id){
                iterator.remove()
            }
        }
        alarmList.add(item)
        setAlarmList(alarmList)
    }

    fun updateAlarm(item: Alarm){
        val alarmList = getAlarmList()
        val iterator = alarmList.iterator()
        while (iterator.hasNext()){
            val a = iterator.next()
            // Only these eight fields are copied, onto each match in place, so the alarm keeps its
            // position; with no match the list is rewritten unchanged.
            if(a.id == item.id){
                a.timeInMinutes = item.timeInMinutes
                a.days = item.days
                a.isEnabled = item.isEnabled
                a.soundTitle = item.soundTitle
                a.soundUri = item.soundUri
                a.label = item.label
                a.volume = item.volume
                a.delayTimeInMinutes = item.delayTimeInMinutes
            }
        }
        setAlarmList(alarmList)
    }

}
