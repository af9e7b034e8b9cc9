package com.cytaria.clock.dawdler.vm

import android.os.Looper
import app.shared.common.core.data.repository.LRFeedbackRepository
import com.cytaria.clock.dawdler.bean.LRFeedbackBean
import com.cytaria.clock.dawdler.lrapi.HOST_PROPERTY
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {

    private val host = System.getProperty(HOST_PROPERTY)

    @After
    fun restore() {
        if (host == null) System.clearProperty(HOST_PROPERTY) else System.setProperty(HOST_PROPERTY, host)
    }

    private fun sendAndWait(bean: LRFeedbackBean): String? {
        val vm = FeedbackViewModel(LRFeedbackRepository())
        val job = vm.getFeedback(bean)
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
        val server = StubServer(0, Paths.get("stubs/server/data"))
        server.start()
        System.setProperty(HOST_PROPERTY, server.baseUrl())
        // the back end refuses (code 400)
        assertNull(sendAndWait(LRFeedbackBean("", "qq 1")))
        assertTrue(server.feedback.isEmpty())
        server.stop()
        // the back end cannot be reached
        assertNull(sendAndWait(LRFeedbackBean("内容", "qq 1")))
    }
}
