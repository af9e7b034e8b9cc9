/*
 * Checks that FeedbackViewModel publishes no feedback value when sending fails: first because the
 * stub server rejects empty content, then because the server is stopped.
 */
package com.cytaria.clock.dawdler.vm

import android.os.Looper
import app.shared.common.core.data.repository.LRFeedbackRepository
import com.cytaria.clock.dawdler.bean.LRFeedbackBean
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {

    @get:Rule
    val stub = StubServerRule()

    private fun sendAndWait(bean: LRFeedbackBean): String? {
        val vm = FeedbackViewModel(LRFeedbackRepository())
        val job = vm.sendFeedback(bean)
        // Polls up to 200 times, 50 ms apart, idling the main looper so the job can finish. One
        // last idle delivers any posted value.
        for (i in 0 until 200) {
            if (job.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(job.isCompleted)
        shadowOf(Looper.getMainLooper()).idle()
        return vm.feedback.value
    }

    @Test
    fun failedSendingPostsNothing() {
        val server = stub.server
        // the back end refuses (code 400)
        assertNull(sendAndWait(LRFeedbackBean("", "qq 1")))
        assertTrue(server.feedback.isEmpty())
        // dawdler.host still points at this stopped server, so the next send cannot connect.
        server.stop()
        // the back end cannot be reached
        assertNull(sendAndWait(LRFeedbackBean("内容", "qq 1")))
    }
}
