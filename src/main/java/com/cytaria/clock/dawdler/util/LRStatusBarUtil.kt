package com.cytaria.clock.dawdler.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object LRStatusBarUtil {
    /** Pads the view by the status bar's height, which the immersive window draws over. */
    fun setPaddingSmart(context: Context, view: View) {
        if (context is Activity) ImmersionBar.setTitleBar(context, view)
    }

    /** Dark status bar text and icons (dark = true) or light ones. */
    fun darkMode(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
