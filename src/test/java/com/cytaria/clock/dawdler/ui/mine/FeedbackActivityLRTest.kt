/*
 * Drives the feedback screen through its two text fields and submit button against the stub server
 * that StubServerRule starts. One test sends valid input and waits for the request to arrive and
 * the screen to close. The other blanks each field in turn and checks the warning toast and that
 * nothing is sent.
 */
package com.cytaria.clock.dawdler.ui.mine

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.cytaria.clock.dawdler.R
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityLRTest {
    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server

    private fun send(content: String, contact: String): FeedbackActivityLR {
        val a = Robolectric.buildActivity(FeedbackActivityLR::class.java).setup().get()
        a.findViewById<EditText>(R.id.et_content).setText(content)
        a.findViewById<EditText>(R.id.et_contact).setText(contact)
        a.findViewById<TextView>(R.id.tv_submit).performClick()
        return a
    }

    @Test
    fun sendsFeedbackAndConfirms() {
        val a = send("闹钟偶尔不响", "qq 12345")
        // The send completes off the main thread. So this polls up to 100 times, 50 ms apart
        // (about 5 s), idling the main looper so the posted result can run.
        for (i in 0 until 100) {
            if (a.isFinishing) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
        assertEquals("闹钟偶尔不响", server.feedback.single().get("content").asString)
        assertEquals("qq 12345", server.feedback.single().get("contact").asString)
    }

    @Test
    fun contentAndContactAreRequired() {
        // Content made only of spaces counts as empty.
        send("  ", "qq 12345")
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        val a = send("建议", "")
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast())
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.feedback.isEmpty())
        assertFalse(a.isFinishing)
    }
}
