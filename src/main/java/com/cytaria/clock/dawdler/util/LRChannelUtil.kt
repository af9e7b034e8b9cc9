/*
 * Reads the build's distribution channel from the manifest meta-data.
 */
package com.cytaria.clock.dawdler.util

import android.content.Context
import android.content.pm.PackageManager

object LRChannelUtil {
    /** The channel the build names in the manifest's meta-data CHANNEL, else "official". */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // When there is no meta-data bundle, or CHANNEL is missing or not a string, the result is
        // "official".
        return info.metaData?.getString("CHANNEL") ?: "official"
    }
}
