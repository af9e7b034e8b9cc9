/*
 * Plain JUnit checks, without Robolectric, of PinYin conversion and of TimeUtils' zone time and
 * date-difference texts; a test that sets the default zone has it put back afterwards.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime

import com.cytaria.clock.dawdler.ui.alarm.util.TimeUtils
import com.cytaria.clock.dawdler.ui.alarm.worldtime.widget.PinYin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

class WorldTimeRulesTest {
    private val savedZone = TimeZone.getDefault()

    @After fun back() = TimeZone.setDefault(savedZone)

    private fun now(zone: String) = LocalTime.now(ZoneId.of(zone)).format(DateTimeFormatter.ofPattern("HH:mm"))

    /**
     * Compares the zone's date with that of here; the sign picks yesterday, today or tomorrow.
     */
    private fun day(zone: String, here: String) =
        when (LocalDate.now(ZoneId.of(zone)).compareTo(LocalDate.now(ZoneId.of(here)))) {
            -1 -> "昨天"; 0 -> "今天"; else -> "明天"
        }

    @Test fun pinyinOfChineseNamesKeepsOtherCharacters() {
        assertEquals("beijing", PinYin.getPinYin("北京"))
        // Only Chinese characters are turned into pinyin; the separator and Latin text stay as
        // they are.
        assertEquals("moerben、xini", PinYin.getPinYin("墨尔本、悉尼"))
        assertEquals("Atlantic/Faeroe", PinYin.getPinYin("Atlantic/Faeroe"))
    }

    @Test fun zoneTimeAndDifferenceTexts() {
        // With GMT as here, the gap is the zone's own offset: 9 hours ahead, 7 behind.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"))
        assertEquals(now("GMT+05:30"), TimeUtils.getZonesTime("GMT+05:30"))
        assertEquals(now("America/New_York"), TimeUtils.getZonesTime("America/New_York"))
        // The own zone gets today, the fixed label and its own time rather than a gap.
        assertEquals("今天-北京时间" + now("GMT"), TimeUtils.getFormattedDate("GMT"))
        assertEquals(day("GMT+09:00", "GMT") + "-比我们快9小时", TimeUtils.getFormattedDate("GMT+09:00"))
        assertEquals(day("GMT-07:00", "GMT") + "-比我们慢7小时", TimeUtils.getFormattedDate("GMT-07:00"))
        // a whole day apart: across the week's end too, the other clock is on the next day
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-11:00"))
        // GMT-11:00 and GMT+13:00 are 24 hours apart, so the other side is always one calendar day
        // ahead, whatever the hour.
        assertEquals("明天", TimeUtils.getFormattedDate("GMT+13:00").substringBefore("-"))
    }
}
