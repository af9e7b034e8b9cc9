package com.cytaria.clock.dawdler.ui.alarm.alarmclock.interfaces

interface EditAlarmInterface {
    /**
     * Passes only the outcome, "add_alarm" after a save or "delete_alarm" after a delete, not the
     * alarm itself.
     */
    fun edit(status: String)
}
