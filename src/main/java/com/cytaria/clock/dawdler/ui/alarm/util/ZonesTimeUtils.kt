/*
 * Keeps the saved CityItem list as a Gson JSON string under "ddnz_city", read and rewritten whole
 * on each change. An empty list is saved as an empty string.
 */
package com.cytaria.clock.dawdler.ui.alarm.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytaria.clock.dawdler.ui.alarm.worldtime.model.CityItem
import com.cytaria.clock.dawdler.util.LRMmkvUtil

object ZonesTimeUtils {

    @JvmStatic
    fun getCityList(): MutableList<CityItem> {
        val string = LRMmkvUtil.getString("ddnz_city")
        // An empty stored value gives a fresh mutable list, so callers can add to it.
        if (TextUtils.isEmpty(string)) {
            return ArrayList()
        }
        val listType = object : TypeToken<List<CityItem>>() {

        }.type
        return Gson().fromJson(string, listType)
    }

    private fun setCityList(cities: List<CityItem>) {
        if (cities.isEmpty()) {
            LRMmkvUtil.set("ddnz_city", "")
            return
        }
        LRMmkvUtil.set("ddnz_city", Gson().toJson(cities))
    }

    fun clearCity() {
        LRMmkvUtil.set("ddnz_city", "")
    }

    /**
     * Matches by id only, so a different CityItem instance with the same id is removed too.
     */
    fun deleteCityList(item: CityItem) {
        val cityList = getCityList()
        val iterator = cityList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }

        setCityList(cityList)
    }


    /**
     * Replaces any city with the same id, then appends the item. This keeps ids unique and moves
     * an updated city to the end.
     */
    fun insertCity(item: CityItem) {
        val cityList = getCityList()
        val iterator = cityList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        cityList.add(item)
        setCityList(cityList)
    }

}
