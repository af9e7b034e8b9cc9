/*
 * Shows a short toast through the application context, so it does not depend on any activity.
 */
package com.cytaria.clock.dawdler.util

import android.widget.Toast
import com.cytaria.clock.dawdler.lrapp.LRMyApplication

object LRToastUtils {
    fun showShort(msg: String) {
        Toast.makeText(LRMyApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }
}
