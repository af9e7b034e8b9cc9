/*
 * Receives the storage permission result from an RxPermissions request. A grant goes on to the
 * activity's downloadVideo, and a refusal opens a dialog whose two choices lead to
 * toShowPermissionFail or to this app's settings page.
 */
package com.cytaria.clock.dawdler.ui.alarm.ring

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.cytaria.clock.dawdler.dialog.LRCancelReminderDialog
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

/**
 * Handles the storage permission result. A grant starts the download; a refusal shows a dialog
 * that can send the user to system settings.
 */
class CoolRingActivityLRPermissionConsumer(
    private val activity: CoolRingActivityLR,
) :
    Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            activity.downloadVideo()
        } else {
            // A new dialog is built for each refusal, so every denied result shows its own dialog.
            var lrCancelReminderDialog = LRCancelReminderDialog(activity, "设置铃声需要你允许获取系统存储权限！")
            lrCancelReminderDialog.setOpenListen(object : LRCancelReminderDialog.Linsten {
                override fun cancel() {
                    // Dismissing the dialog counts as a failure, and the activity handles it.
                    activity.toShowPermissionFail()
                }

                override fun open() {
                    // A "package" URI for this app's own package opens its details page, where the
                    // permission can be granted by hand.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    // Nothing here asks for the permission again after returning from settings, so
                    // the request has to be made again for a grant to reach downloadVideo.
                    activity.startActivity(intent)
                }
            })
            lrCancelReminderDialog.show()
        }
    }
}
