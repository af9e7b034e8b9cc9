package com.cytaria.clock.dawdler.ui.alarm.worldtime.model

/** One entry of CityData's city table: id, offset ("GMT+08:00") and Chinese title. */
data class ZoneTimeBean(val id: Int, val zoneTime: String, val title: String)
