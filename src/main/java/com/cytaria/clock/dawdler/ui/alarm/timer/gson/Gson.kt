/*
 * Writes a TimerState as a JSON object holding its class's simple name, plus a "tick" field for
 * states that carry a number, and reads it back by that name. The adapter is registered for the
 * whole TimerState hierarchy, so subclasses and fields typed TimerState, such as
 * StateWrapper.state, all pass through it.
 */
package com.cytaria.clock.dawdler.ui.alarm.timer.gson

import com.cytaria.clock.dawdler.ui.alarm.timer.bean.TimerState
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** A Gson that round-trips TimerState: {"type": "Running", "tick": 42}. */
val gson: Gson = GsonBuilder()
    .registerTypeHierarchyAdapter(TimerState::class.java, TimerStateAdapter())
    .create()

private class TimerStateAdapter : JsonSerializer<TimerState>, JsonDeserializer<TimerState> {
    override fun serialize(src: TimerState, typeOfSrc: Type, context: JsonSerializationContext) =
        JsonObject().apply {
            // The simple name of a nested state is just its own name, for example "Running", and
            // this is what deserialize matches on. Renaming a state therefore stops stored values
            // from being read.
            addProperty("type", src.javaClass.simpleName)
            // Start's duration is also written under "tick" and is read back from that field.
            when (src) {
                is TimerState.Start -> addProperty("tick", src.duration)
                is TimerState.Running -> addProperty("tick", src.tick)
                is TimerState.Pause -> addProperty("tick", src.tick)
                is TimerState.Paused -> addProperty("tick", src.tick)
                else -> {}
            }
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimerState {
        val obj = json.asJsonObject
        // A missing tick reads as 0, so {"type":"Paused"} gives Paused(0).
        val tick = obj.get("tick")?.asInt ?: 0
        // An unknown type throws, and a missing type field fails on asString before the when is
        // reached.
        return when (val type = obj.get("type").asString) {
            "Idle" -> TimerState.Idle
            "Start" -> TimerState.Start(tick)
            "Running" -> TimerState.Running(tick)
            "Pause" -> TimerState.Pause(tick)
            "Paused" -> TimerState.Paused(tick)
            "Finish" -> TimerState.Finish
            "Finished" -> TimerState.Finished
            else -> throw IllegalArgumentException("unknown timer state $type")
        }
    }
}
