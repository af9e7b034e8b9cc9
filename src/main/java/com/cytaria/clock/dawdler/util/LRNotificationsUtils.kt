/*
 * Decides whether the app may post notifications, choosing a check by API level. From O it asks
 * the system notification service through reflection, from KitKat up to O it reads the app-ops
 * state of the post-notification operation through reflection, and below KitKat it answers true.
 * When reflection fails, the app-ops path answers false and the service path answers true. A
 * separate check reports whether one notification channel exists with importance other than none.
 */
package com.cytaria.clock.dawdler.util

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

/**
 * describe： 通知管理
 */
object LRNotificationsUtils {
    /**
     * @param context
     * @return 返回通知权限是否开启
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        NotificationManagerCompat.from(context).areNotificationsEnabled()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isEnableV26(context)
            } else {
                isEnableV19(context)
            }
        } else {
            true
        }
    }

    /**
     * 用于检查当前手机是否为[NotificationChannel]设置权限功能，
     * 因此在检查前需判断当前设备版本是否大于[Build.VERSION_CODES.O]
     */
    fun checkNotificationsChannelEnabled(context: Context, channelId: String?): Boolean {
        var enabled = false
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager != null) {
            val channel = manager.getNotificationChannel(channelId)
            if (channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE) {
                enabled = true
            }
        }
        return enabled
    }

    /**
     * 用于8.0以下检查是否打开通知
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun isEnableV19(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        try {
            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                "checkOpNoThrow",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            // The field is static, so the argument passed to get is not used as a receiver.
            val value = opPostNotificationValue[Int::class.java] as Int
            return checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) as Int ==
                    AppOpsManager.MODE_ALLOWED
        } catch (ignore: Exception) {
            return false
        }
    }

    /**
     * 用于8.0及以上判断是否打开通知
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun isEnableV26(context: Context): Boolean {
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val sServiceField = notificationManager.javaClass.getDeclaredMethod("getService")
            sServiceField.isAccessible = true
            val sService = sServiceField.invoke(notificationManager)
            val areNotificationsEnabledMethod = sService.javaClass.getDeclaredMethod(
                "areNotificationsEnabledForPackage",
                String::class.java,
                Integer.TYPE
            )
            areNotificationsEnabledMethod.isAccessible = true
            return areNotificationsEnabledMethod.invoke(sService, pkg, uid) as Boolean
        } catch (e: Exception) {
            return true
        }
    }
}
