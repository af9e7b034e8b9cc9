/*
 * Reports whether the active network runs over Wi-Fi, cellular or Ethernet, and wraps suspend
 * calls so a thrown Exception comes back as an LRResultData.Error. The check reads the context
 * held by LRMyApplication, so that context must be set first.
 */
package com.cytaria.clock.dawdler.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.cytaria.clock.dawdler.bean.base.LRResultData
import com.cytaria.clock.dawdler.lrapp.LRMyApplication

fun isInternetAvailable(): Boolean {
    val connectivityManager =
        LRMyApplication.contextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val networkCapabilities =
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        networkCapabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false
    } else {
        // Older devices accept only Wi-Fi or mobile types; with no active network info both
        // comparisons fail and the result is false.
        @Suppress("DEPRECATION") val networkInfo = connectivityManager?.activeNetworkInfo
        networkInfo?.type == ConnectivityManager.TYPE_WIFI ||
                networkInfo?.type == ConnectivityManager.TYPE_MOBILE
    }
}

/**
 * Throwables that are not Exceptions are not caught here and still propagate.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> LRResultData<T>): LRResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        LRResultData.Error(e)
    }
}
