package com.cytaria.clock.dawdler.ui.alarm.alarmclock.interfaces

interface EditAlarmInterface {
    /**
     * Passes only the alarm's String id, so the implementer must look up the alarm itself.
     */
    fun edit(alarmId: String)
}
