/*
 * Wraps a separate preferences file, "sp_utils", for boolean flags.
 */
package com.cytaria.clock.dawdler.util

import android.content.Context
import android.content.SharedPreferences
import com.cytaria.clock.dawdler.lrapp.LRMyApplication

class LRSPUtils private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    companion object {
        // Each call makes a new wrapper over the same file. Its keys never mix with LRMmkvUtil's
        // "mmkv" file.
        fun getInstance(): LRSPUtils =
            LRSPUtils(LRMyApplication.CONTEXT.getSharedPreferences("sp_utils", Context.MODE_PRIVATE))
    }
}
