/*
 * Checks how the two API hosts are chosen. With StubServerRule in place, both Retrofit services
 * answer from the stub server. Without the host property, getHost returns the written constants.
 */
package com.cytaria.clock.dawdler.lrapi

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @get:Rule
    val stub = StubServerRule()
    private val server get() = stub.server

    @Test
    fun bothHostsAnswerFromTheStubServerWhenTheSettingPointsThere() = runBlocking {
        val agreements = RetrofitClientLR(NEW_URL).service.getAgreementConfig()
        assertEquals(200, agreements.code)
        assertEquals(server.baseUrl() + "pages/user.html", agreements.data!!.first { it.protocolType == 2 }.protocolUrl)
        val columns = RetrofitClientLR(RING_URL).service.getColumnSub(mapOf("px" to 0, "ps" to 20))
        assertEquals("热门铃声", columns.data.cols[1].name)
    }

    @Test
    fun hostsStayAsWrittenWithoutTheSettingAndAnUnknownTypeThrows() {
        // Clearing the property is what makes getHost fall back to newUrl and BaseRingUrl.
        System.clearProperty(HOST_PROPERTY)
        assertEquals(newUrl, getHost(NEW_URL))
        assertEquals(BaseRingUrl, getHost(RING_URL))
        System.setProperty(HOST_PROPERTY, server.baseUrl())
        // Type 2 is neither host constant, so it throws even though the property is set again.
        assertThrows(UninitializedPropertyAccessException::class.java) { getHost(2) }
    }
}
