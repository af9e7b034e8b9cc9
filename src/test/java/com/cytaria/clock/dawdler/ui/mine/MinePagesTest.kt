/*
 * Covers the smaller mine screens with Robolectric: the alarm style picker, the about page, the
 * contact page, the usage dialog and the browser launcher. Each test builds its activity with
 * setup() and acts on views by id. It then reads drawables, the clipboard, toasts, dialogs or
 * started intents through shadows. The style test also reads Config.style, which the picker
 * writes.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MinePagesTest {

    /**
     * Gives the resource id the drawable was created from, so a chosen image can be compared with
     * an R id.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    @Test
    fun alarmStyleMarksChoosesAndPreviews() {
        val a = Robolectric.buildActivity(AlarmStyleActivityLR::class.java).setup().get()
        val one = a.findViewById<ImageView>(R.id.iv_style_status_one)
        val two = a.findViewById<ImageView>(R.id.iv_style_status_two)
        assertEquals(R.mipmap.iv_style_select_s, one.resId())
        assertEquals(R.mipmap.iv_style_select_n, two.resId())

        a.findViewById<LinearLayout>(R.id.ll_style_two).performClick()
        assertEquals(R.mipmap.iv_style_select_n, one.resId())
        assertEquals(R.mipmap.iv_style_select_s, two.resId())
        // Choosing the second style stores 1, so style indexes count from 0.
        assertEquals(1, Config.style)

        a.findViewById<ImageView>(R.id.iv_style_two).performClick()
        // Tapping the second preview opens a dialog whose content view is an enlarged ImageView of
        // that style.
        val big = ShadowDialog.getLatestDialog()
        assertTrue(big.isShowing)
        assertEquals(R.mipmap.iv_style_two, (big.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView).resId())
    }

    @Test
    fun aboutUsShowsVersion() {
        val a = Robolectric.buildActivity(AboutUsActivityLR::class.java).setup().get()
        assertEquals("V1.0.0", a.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun contactCopiesNumber() {
        val a = Robolectric.buildActivity(ContactActivityLR::class.java).setup().get()
        a.findViewById<TextView>(R.id.qqfz).performClick()
        // primaryClip is null when nothing was copied, and !! then fails the test.
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("100000000", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun usageDialogIsBottomSheetWithRunningAnimation() {
        val a = Robolectric.buildActivity(UsageDialogActivity::class.java).setup().get()
        // Runs posted main-thread work before checking, in case the animation is started from a
        // posted task.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Gravity.BOTTOM, a.window.attributes.gravity)
        assertTrue((a.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable).isRunning)
    }

    @Test
    fun systemBrowserOpensBrowserAndCloses() {
        val pkg = "com.heytap.browser"
        // Makes the package manager resolve a launcher intent for this package to one activity, so
        // the browser looks installed to the activity under test.
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info
        )
        val a = Robolectric.buildActivity(SystemBrowserActivity::class.java).setup().get()
        // Only the package of the started component is checked, not its class.
        assertEquals(pkg, shadowOf(a).nextStartedActivity.component?.packageName)
        assertTrue(a.isFinishing)
    }
}
