/*
 * Follows the splash screen through its agreement dialog. On a first start, agreeing opens
 * FirstAddAlarmActivityLR for a result, and only its OK result opens the main screen. Declining
 * finishes the splash with nothing started, and once the user has agreed a later splash skips the
 * dialog. The splash also stores the agreement addresses it fetches from the stub server and
 * creates two shortcuts. Navigation after agreeing is posted with a delay, so agreeAndWait
 * advances the main looper two seconds after the click.
 */
package com.cytaria.clock.dawdler.ui

import android.app.Activity
import android.content.pm.ShortcutManager
import android.os.Looper
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.alarmclock.FirstAddAlarmActivityLR
import com.cytaria.clock.dawdler.ui.splash.SplashActivityZs
import com.cytaria.clock.dawdler.util.LRMmkvUtil
import com.cytaria.clock.dawdler.util.LRSPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServerRule
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {
    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server

    private fun agreeAndWait(splash: Activity) {
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agree).performClick()
        // Advancing two seconds of looper time runs the navigation posted after the agree click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    @Test
    fun firstStartAsksForAgreementThenOpensTheFirstAlarmScreenThenMain() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        agreeAndWait(splash)
        val first = shadowOf(splash).nextStartedActivityForResult
        assertEquals(FirstAddAlarmActivityLR::class.java.name, first.intent.component!!.className)
        // The splash stays open while the first alarm screen is up, waiting for its result.
        assertFalse(splash.isFinishing)
        // Delivering RESULT_OK is what moves on to MainActivityZs with isFromFirstAlarm set and
        // finishes the splash.
        shadowOf(splash).receiveResult(first.intent, Activity.RESULT_OK, null)
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivityZs::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("isFromFirstAlarm", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningClosesTheSplashAndALaterStartAfterAgreeingGoesStraightToMain() {
        val declined = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_disagree).performClick()
        assertTrue(declined.isFinishing)
        // Even after the same two seconds, a declined splash starts nothing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNull(shadowOf(declined).nextStartedActivity)

        // Agreeing in a fresh splash stores the agreement for the rest of the test, so the next
        // splash shows no dialog.
        agreeAndWait(Robolectric.buildActivity(SplashActivityZs::class.java).setup().get())
        // Counting shown dialogs before and after proves the later start added none.
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        val later = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(MainActivityZs::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashStoresTheAgreementAddressesAndCreatesTheTwoShortcuts() {
        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        // The addresses come from a request answered off the main thread. The test therefore polls
        // for up to five real seconds, draining the main looper between sleeps, and stops once
        // detailed_list_agreement is present.
        val deadline = System.currentTimeMillis() + 5000
        while (LRMmkvUtil.getString("detailed_list_agreement") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(server.baseUrl() + "pages/privacy.html", LRMmkvUtil.getString("privacy_agreement"))
        assertEquals(server.baseUrl() + "pages/user.html", LRMmkvUtil.getString("user_agreement"))
        assertEquals(server.baseUrl() + "pages/sdk_list.html", LRMmkvUtil.getString("sdk_list_agreement"))
        assertEquals(server.baseUrl() + "pages/detailed_list.html", LRMmkvUtil.getString("detailed_list_agreement"))

        val shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // The two shortcuts are alarm then timer, told apart by their "intent" extra, and creating
        // them sets isShortcutCreated.
        assertEquals(listOf("alarm", "timer"), shortcuts.map { it.intent!!.getStringExtra("intent") })
        assertTrue(LRSPUtils.getInstance().getBoolean("isShortcutCreated", false))
    }
}
