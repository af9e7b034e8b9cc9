/*
 * Stores search history as a Gson JSON string array under one LRMmkvUtil key, reading it again on
 * each call and rewriting it after each change. Inserting moves a term to the end, so entries stay
 * unique and the last one is the newest. An empty list is stored as an empty string.
 */
package com.cytaria.clock.dawdler.util

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 搜索
 */
class LRSearchHiUtils {

    /**
     * 清空历史
     */
    fun clearHistory() {
        LRMmkvUtil.set("ssls_lb", "")
    }

    /**
     * 删除一条
     */
    fun deleteHistoryList(name:String): MutableList<String> {
        // Removes every entry equal to name and saves the result, so [a, b, a] minus a becomes
        // [b]. An absent name still rewrites the list unchanged.
        var historyList = getHistoryList()
        val iterator = historyList.iterator()
        while (iterator.hasNext()){
            if (iterator.next() == name) {//当集合有相同的元素则将其移除
                iterator.remove()
            }
        }
        setHistoryList(historyList)
        return historyList
    }

    /**
     * 取出搜索历史
     */
    fun getHistoryList(): MutableList<String> {
        var historyList = MutableList<String>(0){""}
        val history = LRMmkvUtil.getString("ssls_lb")
        if (!TextUtils.isEmpty(history)) {
            val token = object : TypeToken<List<String>>() {}.type
            return Gson().fromJson<MutableList<String>>(history, token)
        }
        return historyList
    }

    /**
     * 设置搜索历史
     */
    fun setHistoryList(list: MutableList<String>) {
        if (list.isNotEmpty()){
            LRMmkvUtil.set("ssls_lb", Gson().toJson(list))
        }else{
            LRMmkvUtil.set("ssls_lb", "")
        }
    }

    /**
     * 保存搜索历史
     */
    fun insertHistory(name:String) {
        var historyList = getHistoryList()
        val iterator = historyList.iterator()
        while (iterator.hasNext()){
            // Dropping an existing copy before appending means inserting a into [a, b, c] gives
            // [b, c, a].
            if (iterator.next() == name) {//当集合有相同的元素则将其移除
                iterator.remove()
            }
        }
        historyList.add(name)
        setHistoryList(historyList)
    }

}
