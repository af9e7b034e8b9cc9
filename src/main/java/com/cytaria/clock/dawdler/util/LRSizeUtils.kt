/*
 * Converts dp to pixels with the app's screen density.
 */
package com.cytaria.clock.dawdler.util

import com.cytaria.clock.dawdler.lrapp.LRMyApplication

object LRSizeUtils {
    /**
     * Adding 0.5 rounds the result: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dp2px(dp: Float): Int = (dp * LRMyApplication.CONTEXT.resources.displayMetrics.density + 0.5f).toInt()
}
