/*
 * Robolectric tests that show the app's small dialogs in a plain AppCompatActivity, click their
 * views and check their state, their drawables and the callbacks they run.
 */
package com.cytaria.clock.dawdler.dialog

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.clock.dawdler.R
import com.cytaria.clock.dawdler.ui.alarm.util.Config
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerDialogsTest {

    /**
     * JUnit makes a new test object for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun earphoneModeShowsSavedChoiceAndSavesTheOther() {
        // Config.earphone is shared static state. Setting it to 1 first makes the second option
        // the saved one.
        Config.earphone = 1
        val d = LREarphoneModeDialog(activity)
        d.show()
        // createdFromResId shows which drawable the check image was loaded from.
        assertEquals(R.drawable.ic_check_s, shadowOf(d.findViewById<ImageView>(R.id.iv_ear_two).drawable).createdFromResId)
        // Clicking the choice that is already saved leaves the dialog open.
        d.findViewById<LinearLayout>(R.id.ll_ear_two).performClick()
        assertTrue(d.isShowing)
        // Clicking the other choice saves 0 and closes the dialog.
        d.findViewById<LinearLayout>(R.id.ll_ear_one).performClick()
        assertEquals(0, Config.earphone)
        assertFalse(d.isShowing)
    }

    @Test
    fun unopenedDialogsShowTheirLayoutsAndCallTheirListeners() {
        // Records the callbacks in the order they run, so the assertion also checks their order.
        val calls = mutableListOf<String>()
        val toShow = LRToShowDialog(activity)
        toShow.setSureListener(object : LRToShowDialog.Linstener {
            override fun onClick() { calls += "sure" }
        })
        toShow.show()
        toShow.findViewById<TextView>(R.id.tv_sure).performClick()
        assertFalse(toShow.isShowing)

        val contact = LRContactServiceDialog(activity)
        contact.setOnCopyButtonListener(object : LRContactServiceDialog.OnCopyButtonListener {
            override fun copy() { calls += "copy" }
        })
        contact.show()
        contact.findViewById<TextView>(R.id.btn_copy).performClick()
        assertFalse(contact.isShowing)
        assertEquals(listOf("sure", "copy"), calls)

        val wm = SmDialogWmLR(activity)
        wm.show()
        wm.findViewById<TextView>(R.id.text_ok).performClick()
        assertFalse(wm.isShowing)

        // With "1" the dialog names the storage permission.
        val permission = LRPermissionDialog(activity, "1")
        permission.show()
        assertEquals("存储权限", permission.findViewById<TextView>(R.id.tv_permission_name).text.toString())
        // The test expects a dismissed permission dialog to stay hidden when show is called again.
        permission.dismiss()
        permission.show()
        assertFalse(permission.isShowing)
    }
}
