/*
 * Wraps one private SharedPreferences file named "mmkv" with typed setters and getters.
 */
package com.cytaria.clock.dawdler.util

import android.content.Context
import android.content.SharedPreferences
import com.cytaria.clock.dawdler.lrapp.LRMyApplication

/**
 * The app's key-value store. MMKV's native library does not load off a device, so the values are
 * kept in SharedPreferences.
 */
object LRMmkvUtil {
    /**
     * Fetched on each use. Android caches the instance per file name, so every call works on the
     * same data.
     */
    private val prefs: SharedPreferences
        get() = LRMyApplication.CONTEXT.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    /**
     * apply updates memory at once and writes to disk in the background. A null value removes the
     * key.
     */
    fun set(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun set(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * Absent keys read as 0L, false or null, except getInt, which takes the caller's default.
     */
    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)
}
