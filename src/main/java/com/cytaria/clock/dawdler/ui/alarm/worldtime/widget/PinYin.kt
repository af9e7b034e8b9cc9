/*
 * Turns Chinese text into lower-case pinyin without tones, one character at a time, through
 * pinyin4j. A character with several readings takes the first one.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime.widget

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * Hanzi to pinyin: each Chinese character becomes its first reading in lower case without tone
 * ("北京" -> "beijing"); any other character is kept as it is.
 */
object PinYin {
    /**
     * One shared output format: lower case, no tone marks, and ü written as "v".
     */
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    fun getPinYin(input: String): String {
        val sb = StringBuilder()
        for (c in input) {
            // pinyin4j returns null for a character that is not Chinese, so that character falls
            // through to the else branch and is copied as it is.
            val readings = PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (readings != null && readings.isNotEmpty()) {
                sb.append(readings[0])
            } else {
                sb.append(c)
            }
        }
        // An empty input gives "".
        return sb.toString()
    }
}
