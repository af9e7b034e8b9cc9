/*
 * Drives the world-clock screens under Robolectric with the default zone fixed to Asia/Shanghai.
 * It covers the fragment's list of here and saved cities, AddCityClockActivityLR's city list,
 * search and save, and EditWorldTimeActivityLR's details and delete. Expected times and day words
 * are worked out from java.time when asserted, so the tests hold at any hour. Saved cities stay in
 * ZonesTimeUtils from screen to screen within a test, and EditWorldTimeActivityLR.mCityBean
 * carries the tapped city onward. Search results are awaited with waitFor, which both idles the
 * looper and sleeps in real time.
 */
package com.cytaria.clock.dawdler.ui.alarm.worldtime

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.lralarmclock.widget.CirclePicker
import com.cytaria.clock.dawdler.ui.alarm.util.ZonesTimeUtils
import com.cytaria.clock.dawdler.ui.alarm.worldtime.data.CityData
import com.cytaria.clock.dawdler.ui.alarm.worldtime.model.CityItem
import com.cytaria.clock.dawdler.ui.alarm.worldtime.widget.ContactListViewImpl
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class WorldTimeJobsTest {
    /**
     * Read when JUnit builds the instance for a test, so it holds the zone from before here()
     * changes it.
     */
    private val savedZone = TimeZone.getDefault()
    /**
     * The same value is looked up by indexOf in the add screen's list, so it must equal the entry
     * there.
     */
    private val newYork = CityItem(402, "GMT-05:00", "纽约", "niuyue")

    /**
     * Shanghai is UTC+8, so GMT-05:00 is 13 hours behind and GMT+10:00 is 2 hours ahead.
     */
    @Before fun here() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
    @After fun back() = TimeZone.setDefault(savedZone)

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun now(zone: String) = LocalTime.now(ZoneId.of(zone)).format(DateTimeFormatter.ofPattern("HH:mm"))
    /**
     * Compares the zone's date with Shanghai's; before, same or after picks the yesterday, today
     * or tomorrow word.
     */
    private fun day(zone: String) = when (LocalDate.now(ZoneId.of(zone)).compareTo(LocalDate.now(ZoneId.of("Asia/Shanghai")))) {
        -1 -> "昨天"; 0 -> "今天"; else -> "明天"
    }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun rows(host: Activity): RecyclerView {
        idle()
        return host.findViewById(R.id.rcv_zone_time)
    }

    private fun hostList(): Pair<org.robolectric.android.controller.ActivityController<AppCompatActivity>, RecyclerView> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WorldTimeFragmentLR()).commitNow()
        return controller to rows(controller.get())
    }

    private fun waitFor(check: () -> Boolean) {
        // At most 100 rounds of 50 ms of looper time and 20 ms of real sleep, about 2 s of real
        // time, before the test fails.
        for (i in 0 until 100) { idle(); if (check()) return; Thread.sleep(20) }
        fail("timed out")
    }

    @Test fun listShowsHereThenSavedCitiesAndRedrawsOnTheMinute() {
        ZonesTimeUtils.insertCity(newYork)
        ZonesTimeUtils.insertCity(CityItem(287, "GMT+10:00", "墨尔本、悉尼", "moerbenxini"))
        val (controller, rcv) = hostList()
        // One row for the current place plus the two saved cities.
        assertEquals(3, rcv.adapter!!.itemCount)
        val here = rcv.getChildAt(0)
        assertEquals("当前时间", text(here, R.id.tv_time_name))
        assertEquals(now("Asia/Shanghai"), text(here, R.id.tv_time))
        assertEquals("今天" + "北京时间" + now("Asia/Shanghai"), text(here, R.id.tv_date) + text(here, R.id.tv_data))
        val ny = rcv.getChildAt(1)
        assertEquals("纽约", text(ny, R.id.tv_time_name))
        assertEquals(now("GMT-05:00"), text(ny, R.id.tv_time))
        assertEquals(day("GMT-05:00") + "比我们慢13小时", text(ny, R.id.tv_date) + text(ny, R.id.tv_data))
        val (h, m) = now("GMT-05:00").split(":").map { it.toInt() }
        // The picker's end angle is minutes since midnight halved: at 06:30, 390 minutes give 195
        // degrees.
        assertEquals((h * 60 + m) / 2f, ny.findViewById<CirclePicker>(R.id.circlePicker).endDegree, 0.01f)
        // The name is broken onto a second line after its 、 separator.
        assertEquals("墨尔本、\n悉尼", text(rcv.getChildAt(2), R.id.tv_time_name))
        assertEquals(day("GMT+10:00") + "比我们快2小时", text(rcv.getChildAt(2), R.id.tv_date) + text(rcv.getChildAt(2), R.id.tv_data))

        // Blanked to --; 61 s later, past at least one minute boundary, the list must have put the
        // time back by itself.
        here.findViewById<TextView>(R.id.tv_time).text = "--"
        idle(61_000)
        assertEquals(now("Asia/Shanghai"), text(rcv.getChildAt(0), R.id.tv_time))

        controller.get().findViewById<View>(R.id.bt_add_city).performClick()
        assertEquals(AddCityClockActivityLR::class.java.name,
            shadowOf(controller.get()).nextStartedActivity.component!!.className)
        // Tapping a saved city opens the edit screen and leaves that city in mCityBean.
        rcv.getChildAt(1).performClick()
        assertEquals(EditWorldTimeActivityLR::class.java.name,
            shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertEquals("纽约", EditWorldTimeActivityLR.mCityBean!!.nickName)
    }

    @Test fun addCityListsEveryCitySearchesAndSaves() {
        val activity = Robolectric.buildActivity(AddCityClockActivityLR::class.java).setup().get()
        val list = activity.findViewById<ContactListViewImpl>(R.id.listview)
        assertEquals(CityData.zoneList.size, list.adapter.count)
        assertTrue(list.isFastScrollEnabled)
        val sections = (list.adapter as SectionIndexer).sections.map { it.toString() }
        // Section headers come in sorted order starting at A, and the list can fast-scroll by
        // them.
        assertEquals(sections.sorted(), sections)
        assertEquals("A", sections.first())

        activity.findViewById<View>(R.id.ll_search_click).performClick()
        val query = activity.findViewById<EditText>(R.id.input_search_query)
        val empty = activity.findViewById<View>(R.id.ll_search_empty)
        // Spaces around the query and letter case do not stop it matching the city's pinyin; the
        // Chinese name matches too.
        query.setText(" NiuYue ")
        waitFor { list.adapter.count == 1 }
        assertEquals("纽约", (list.adapter.getItem(0) as CityItem).nickName)
        query.setText("纽约")
        waitFor { list.adapter.count == 1 }
        query.setText("zzzz")
        waitFor { empty.visibility == View.VISIBLE }
        // Clearing the query brings back the whole list and hides the empty view.
        activity.findViewById<View>(R.id.iv_search_clear).performClick()
        waitFor { list.adapter.count == CityData.zoneList.size }
        assertEquals(View.GONE, empty.visibility)
        query.setText("niuyue")
        waitFor { list.adapter.count == 1 }
        // Back leaves search mode: the field is hidden and the list is whole again.
        activity.findViewById<View>(R.id.tv_back).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_search_et).visibility)
        assertEquals(CityData.zoneList.size, list.adapter.count)

        // Tapping New York saves it and closes the screen with RESULT_OK.
        list.performItemClick(null, activity.contactList!!.indexOf(newYork), 0)
        assertEquals(listOf("纽约"), ZonesTimeUtils.getCityList().map { it.nickName })
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // Adding a city that is already saved keeps the screen open and saves nothing more.
        val again = Robolectric.buildActivity(AddCityClockActivityLR::class.java).setup().get()
        again.findViewById<ContactListViewImpl>(R.id.listview)
            .performItemClick(null, again.contactList!!.indexOf(newYork), 0)
        assertFalse(again.isFinishing)
        assertEquals(1, ZonesTimeUtils.getCityList().size)

        // a tap while a newer search still runs takes the row shown (纽约, saved), not a newer match
        again.findViewById<View>(R.id.ll_search_click).performClick()
        val againList = again.findViewById<ContactListViewImpl>(R.id.listview)
        val againQuery = again.findViewById<EditText>(R.id.input_search_query)
        againQuery.setText("niuyue")
        waitFor { againList.adapter.count == 1 }
        againQuery.setText("bali")
        Thread.sleep(300)
        // No idle() comes between the new query and this tap, so the tap meets the list still
        // showing the niuyue result.
        againList.performItemClick(null, 0, 0)
        assertFalse(again.isFinishing)
        assertEquals(1, ZonesTimeUtils.getCityList().size)
    }

    @Test fun editShowsTheCityAndDeleteRemovesItFromTheList() {
        ZonesTimeUtils.insertCity(newYork)
        val (controller, rcv) = hostList()
        rcv.getChildAt(1).performClick()
        // the screen comes back after the process ended: only its intent is left
        EditWorldTimeActivityLR.mCityBean = null
        // The activity is built from the intent the list fired, so the name, time, day and 13-hour
        // gap below all come through it.
        val edit = Robolectric.buildActivity(EditWorldTimeActivityLR::class.java,
            shadowOf(controller.get()).nextStartedActivity).setup().get()
        assertEquals("纽约", text(edit.window.decorView, R.id.tv_name))
        assertEquals(now("GMT-05:00"), text(edit.window.decorView, R.id.tv_hour) + ":" + text(edit.window.decorView, R.id.tv_minute))
        assertEquals(day("GMT-05:00"), text(edit.window.decorView, R.id.tv_date))
        assertEquals("比我们慢13小时", text(edit.window.decorView, R.id.tv_real_time))
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.ll_delete_city).visibility)

        edit.findViewById<View>(R.id.bt_delete_city).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("是否删除该城市时间", text(dialog.window!!.decorView, R.id.tv_content))
        dialog.findViewById<View>(R.id.delete_reminder_hint_sure).performClick()
        assertTrue(ZonesTimeUtils.getCityList().isEmpty())
        assertTrue(edit.isFinishing)
        // Pausing and resuming the host makes the list reload, leaving only the current-place row.
        controller.pause().resume()
        assertEquals(1, rows(controller.get()).adapter!!.itemCount)

        rcv.getChildAt(0).performClick()
        val own = Robolectric.buildActivity(EditWorldTimeActivityLR::class.java,
            shadowOf(controller.get()).nextStartedActivity).setup().get()
        // The current-place row opens the same screen, but without the delete option.
        assertEquals(View.GONE, own.findViewById<View>(R.id.ll_delete_city).visibility)
    }
}
