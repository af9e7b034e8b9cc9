/*
 * Returns the device maker, with "" for a null value.
 */
package com.cytaria.clock.dawdler.util

import android.os.Build

object LRDeviceUtils {
    fun getManufacturer(): String = Build.MANUFACTURER ?: ""
}
