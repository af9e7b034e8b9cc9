/*
 * The sealed set of timer states and requests passed between TimerCountdown and the timer screen
 * as EventBus events; Config stores them through the gson adapter.
 */
package com.cytaria.clock.dawdler.ui.alarm.timer.bean

/**
 * The countdown's states and the events that drive it, posted on EventBus. Times are in seconds:
 * Start(duration) and Pause(tick) are requests; Running(tick), Paused(tick), Finish and Finished
 * are what the countdown reports; Idle is both.
 */
sealed class TimerState {
    object Idle : TimerState()
    data class Start(val duration: Int) : TimerState()
    data class Running(val tick: Int) : TimerState()
    data class Pause(val tick: Int) : TimerState()
    data class Paused(val tick: Int) : TimerState()
    /**
     * Finish is set at zero, and it becomes Finished only when Finished is posted back.
     */
    object Finish : TimerState()
    object Finished : TimerState()
}

/** Holds a state for storage (see gson). */
data class StateWrapper(val state: TimerState)
