/*
 * Debug and error logging under one app tag. eTag takes the caller's own tag.
 */
package com.cytaria.clock.dawdler.util

import android.util.Log

object LRLogUtils {
    private const val TAG = "dawdler"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun eTag(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
