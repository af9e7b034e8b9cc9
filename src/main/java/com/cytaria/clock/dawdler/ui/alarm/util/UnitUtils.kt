/*
 * Two number helpers: one turns a decimal string into whole ten-thousands, the other rounds a
 * minute count up to a multiple of five, capped at 30.
 */
package com.cytaria.clock.dawdler.ui.alarm.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object UnitUtils {

    //转换单位万
    fun getNumberWan(s: String): String {
        // For "15000" the result is 1.5, which rounds half-up to "2". A string that is not a
        // number makes BigDecimal throw.
        val divide = BigDecimal(s).divide(BigDecimal("10000"))
        val df = DecimalFormat("0")
        df.roundingMode = RoundingMode.HALF_UP
        return df.format(divide)
    }

    //得到延迟分钟
    fun getDelayMinute(minute: Int): Int {
        // Anything above 25 falls through to 30. Zero or negative gives 5, and 12 gives 15.
        var delayMinute = 30
        if (minute <= 5) {
            delayMinute = 5
        } else if (minute > 5 && minute <= 10) {
            delayMinute = 10
        } else if (minute > 10 && minute <= 15) {
            delayMinute = 15
        } else if (minute > 15 && minute <= 20) {
            delayMinute = 20
        } else if (minute > 20 && minute <= 25) {
            delayMinute = 25
        }
        return delayMinute
    }

}
