/*
 * Status-bar helpers built on ImmersionBar.
 */
package com.cytaria.clock.dawdler.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object LRStatusBarUtil {
    /**
     * Pads the view's top by the status bar's height, which the immersive window draws over; a
     * fixed height grows by as much, a wrap_content one goes on growing with its content.
     */
    fun setPaddingSmart(context: Context, view: View) {
        // Does nothing for a context that is not an Activity.
        if (context !is Activity) return
        val statusBar = ImmersionBar.getStatusBarHeight(context)
        // Example: a 48px-high bar with a 72px status bar becomes 120px. wrap_content and
        // match_parent have negative heights, so they are left unchanged.
        view.layoutParams?.let { if (it.height > 0) it.height += statusBar }
        view.setPadding(view.paddingLeft, view.paddingTop + statusBar, view.paddingRight, view.paddingBottom)
    }

    /** Dark status bar text and icons (dark = true) or light ones. */
    fun darkMode(activity: Activity, dark: Boolean) {
        // init applies the setting to the activity's window.
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
