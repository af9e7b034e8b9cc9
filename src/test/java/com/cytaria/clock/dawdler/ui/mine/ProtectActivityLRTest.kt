/*
 * Tests the protection screen: a checkbox whose state must outlast its activity, and two wipe
 * actions behind confirm dialogs. seed fills every store a wipe clears: three MMKV keys, the
 * search history, a preferences flag and two Config fields. assertWiped checks them all together.
 * Unregister needs two confirmations, then after 3 s wipes, turns SdkSwitch off and finishes other
 * open activities too; revoke needs one. After each test the switch is turned back on so the next
 * test starts enabled.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.app.Activity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import com.cytaria.clock.dawdler.util.LRMmkvUtil
import com.cytaria.clock.dawdler.util.LRSPUtils
import com.cytaria.clock.dawdler.util.LRSearchHiUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import vendor.sdk.config.base.base.base.SdkSwitch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProtectActivityLRTest {

    @After
    fun restoreSdkSwitch() = SdkSwitch.setEnabled(true)

    private fun open() = Robolectric.buildActivity(ProtectActivityLR::class.java).setup().get()

    private fun seed() {
        LRMmkvUtil.set("ddnz_alarm", "[{\"id\":1,\"isEnabled\":false}]")
        LRMmkvUtil.set("ddnz_timer", "[{\"id\":1}]")
        LRMmkvUtil.set("ddnz_city", "[{\"id\":1}]")
        LRSearchHiUtils().insertHistory("起床")
        LRSPUtils.getInstance().put("push", true)
        Config.style = 1
        Config.earphone = 1
    }

    /**
     * Expects each store cleared or reset when wiped is true, and every seeded value intact when
     * false. Comparing whole lists shows all mismatches in one failure. For example,
     * assertWiped(false) expects [false, false, false, false, true, 1, 1].
     */
    private fun assertWiped(wiped: Boolean) = assertEquals(
        listOf(wiped, wiped, wiped, wiped, !wiped, if (wiped) 0 else 1, if (wiped) 0 else 1),
        listOf("ddnz_alarm", "ddnz_timer", "ddnz_city").map { LRMmkvUtil.getString(it).isNullOrEmpty() } +
            listOf(LRSearchHiUtils().getHistoryList().isEmpty(), LRSPUtils.getInstance().getBoolean("push", false),
                Config.style, Config.earphone)
    )

    /**
     * Reads from the latest dialog, so after the first confirm it finds views in the second one.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun switchKeepsItsState() {
        // A click toggles the box, and a new activity must show it checked, so the state is stored
        // outside the view.
        open().findViewById<CheckBox>(R.id.cb_switch).performClick()
        assertTrue(open().findViewById<CheckBox>(R.id.cb_switch).isChecked)
    }

    @Test
    fun unregisterAsksTwiceThenWipesAndClosesEveryScreen() {
        seed()
        // Another open screen, to show that unregistering finishes screens besides its own.
        val other: Activity = Robolectric.buildActivity(AboutUsActivityLR::class.java).setup().get()
        val a = open()
        a.findViewById<LinearLayout>(R.id.ll_delete).performClick()
        assertEquals("注销提示", dialogText(R.id.tv_title).text.toString())
        dialogText(R.id.tv_sure).performClick()
        assertEquals("确认注销", dialogText(R.id.tv_title).text.toString())
        dialogText(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())

        // At 2.9 s after confirming nothing is wiped yet; the next 100 ms reaches 3 s, by which
        // time everything is.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS)
        assertWiped(false)
        assertFalse(a.isFinishing)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertWiped(true)
        assertFalse(SdkSwitch.isEnabled())
        assertTrue(a.isFinishing && other.isFinishing)
    }

    @Test
    fun revokeAsksOnceThenWipes() {
        seed()
        val a = open()
        a.findViewById<LinearLayout>(R.id.ll_delete_user).performClick()
        assertTrue(dialogText(R.id.tv_content).text.contains("懒人闹钟"))
        dialogText(R.id.tv_sure).performClick()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertWiped(true)
        assertTrue(a.isFinishing)
    }

    @Test
    fun cancellingTheSecondStepKeepsEverything() {
        seed()
        val a = open()
        a.findViewById<LinearLayout>(R.id.ll_delete).performClick()
        dialogText(R.id.tv_sure).performClick()
        dialogText(R.id.tv_cancel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertWiped(false)
        assertFalse(a.isFinishing)
    }
}
