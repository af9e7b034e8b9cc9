/*
 * Reads the app's own version name through the application context.
 */
package com.cytaria.clock.dawdler.util

import com.cytaria.clock.dawdler.lrapp.LRMyApplication

object LRAppUtils {
    fun getAppVersionName(): String {
        val context = LRMyApplication.CONTEXT
        // A missing version name gives "".
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
