/*
 * Drives the main screen under Robolectric: the four tabs and their colors, the eight-entry side
 * menu, the agreement pages, double back to exit, alarm rescheduling at start and the timer
 * shortcut. Every test goes through start, which runs the activity through setup and then drains
 * the main looper, so work posted during creation has run before anything is asserted. The side
 * menu tests measure and lay out the list by hand, because view holders exist only after a layout
 * pass.
 */
package com.cytaria.clock.dawdler.ui

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.bean.Alarm
import com.cytaria.clock.dawdler.ui.alarm.util.AlarmClockUtils
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.ui.mine.AboutUsActivityLR
import com.cytaria.clock.dawdler.ui.web.WebActivityLR
import com.cytaria.clock.dawdler.util.LRMmkvUtil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityZsTest {
    private fun start(intent: Intent? = null): MainActivityZs {
        val activity = Robolectric.buildActivity(MainActivityZs::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Reads the TextView inside a tab's custom view, and fails with a null error if the tab has
     * none.
     */
    private fun tabText(tabs: TabLayout, i: Int) = tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tvTab)

    @Test
    fun fourTabsWithTheSelectedOneInBlue() {
        val main = start()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("闹钟", "世界时间", "秒表", "计时器"), (0..3).map { tabText(tabs, it).text.toString() })
        // Only the selected tab is blue. After tab 2 is selected, the first tab goes back to
        // lrColorBlack_one and the pager follows to page 2.
        val blue = main.getColor(R.color.lrColorBlue)
        assertEquals(blue, tabText(tabs, 0).currentTextColor)
        tabs.getTabAt(2)!!.select()
        assertEquals(blue, tabText(tabs, 2).currentTextColor)
        assertEquals(main.getColor(R.color.lrColorBlack_one), tabText(tabs, 0).currentTextColor)
        assertEquals(2, main.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun theDrawerHoldsEightEntriesThatOpenTheirPages() {
        val main = start()
        val menu = main.findViewById<RecyclerView>(R.id.rcv_menu)
        // Without this measure and layout pass the list creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        menu.measure(0, 0)
        menu.layout(0, 0, 800, 2000)
        assertEquals(8, menu.adapter!!.itemCount)
        // Position 7, the last of the eight entries, starts AboutUsActivityLR.
        menu.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        assertEquals(AboutUsActivityLR::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyPolicyAndUserAgreementShowTheStoredAddresses() {
        // The addresses are stored before start, so the menu entries find them when clicked.
        LRMmkvUtil.set("privacy_agreement", "http://127.0.0.1:9/pages/privacy.html")
        LRMmkvUtil.set("user_agreement", "http://127.0.0.1:9/pages/user.html")
        val main = start()
        val menu = main.findViewById<RecyclerView>(R.id.rcv_menu)
        menu.measure(0, 0)
        menu.layout(0, 0, 800, 2000)
        for ((position, title, page) in listOf(Triple(5, "隐私政策", "privacy"), Triple(6, "用户协议", "user"))) {
            menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // The web screen is built from the intent the main screen started, so its title and
            // loaded URL come from that intent.
            val web = Robolectric.buildActivity(WebActivityLR::class.java, shadowOf(main).nextStartedActivity).setup().get()
            assertEquals(title, web.findViewById<TextView>(R.id.tv_web_title).text.toString())
            assertEquals("http://127.0.0.1:9/pages/$page.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    @Test
    fun backOnceWarnsAndTwiceWithinTwoSecondsCloses() {
        val main = start()
        // The first press only shows the toast. The second comes straight after, inside the
        // two-second window, and finishes the activity.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun startUpReschedulesEnabledAlarmsWhenNoneIsPending() {
        val alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)
        // Alarm 7 is enabled and alarm 8 is not. With nothing scheduled before start, only alarm 7
        // gets armed, as the ALARM_ID extra in the scheduled PendingIntent shows.
        AlarmClockUtils.insertAlarm(Alarm(7, 6 * 60, Config.EVERYDAY_BIT, true, "默认铃声", "", "起床", 100, 10))
        AlarmClockUtils.insertAlarm(Alarm(8, 7 * 60, Config.EVERYDAY_BIT, false, "默认铃声", "", "", 100, 10))
        start()
        val scheduled = shadowOf(alarmManager).scheduledAlarms
        assertEquals(1, scheduled.size)
        assertEquals(7, shadowOf(scheduled[0].operation).savedIntent.getIntExtra(Config.ALARM_ID, -1))
    }

    @Test
    fun theTimerShortcutOpensTheTimerTab() {
        // The "intent" extra set to "timer" makes the activity open on page 3, the timer tab.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivityZs::class.java).putExtra("intent", "timer")
        val main = start(intent)
        assertEquals(3, main.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }
}
