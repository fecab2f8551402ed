/*
 * Tests TraceInterceptorImpl, which wraps one call of a request chain. Depending on the ratio
 * given to SettingsStore, it puts a traceId and level into the map read back through b(), runs the
 * lambda standing in for the rest of the chain, and logs one report line under the tag "Trace".
 * The DeviceRuntime registered with HeyCenter supplies the app package and version for that
 * report. The last test checks TraceUtils.buildTraceKey directly.
 */
package app.trace

import android.app.Application
import app.device.DeviceRuntime
import com.heytap.nearx.a.c
import com.heytap.nearx.a.d
import com.heytap.nearx.taphttp.core.HeyCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the manifest's application is another part's
class TraceInterceptorImplTest {

    /**
     * Reads back the messages logged under the Trace tag. single() below fails unless exactly one
     * report was logged.
     */
    private fun reported() = ShadowLog.getLogsForTag("Trace").map { it.msg }

    @Test
    fun sampledRequestCarriesHeadersAndIsReported() {
        // These values appear in the report. The package "a.b.c" is expected as 'a-b-c', with dots
        // turned into hyphens.
        HeyCenter.addService(DeviceRuntime::class.java, object : DeviceRuntime {
            override fun getAppVersion() = "2.0"
            override fun getModel() = "m"
            override fun getBrand() = "b"
            override fun getAppPackage() = "a.b.c"
        })
        val request = c("https://api.example.com/x")
        // The lambda returns the value built by d(200, …). The report takes its status from the
        // 200 and its serverIp from the targetIp entry.
        val response = TraceInterceptorImpl(SettingsStore(100000)).intercept(request, "GET") {
            d(200, mapOf("targetIp" to "1.2.3.4"))
        }
        assertEquals(200, response.d())
        // The traceId must be 32 characters long and the level must be "1.1".
        assertEquals(32, request.b()["traceId"]!!.length)
        assertEquals("1.1", request.b()["level"])
        val log = reported().single()
        // methodName keeps the method, scheme and host but drops the path /x.
        for (part in listOf("traceId='" + request.b()["traceId"], "methodName='GET https://api.example.com'",
                "status='200'", "serverIp='1.2.3.4'", "appPackage='a-b-c'", "appVersion='2.0'"))
            assertTrue(log, log.contains(part))
    }

    @Test
    fun unsampledOrHostlessRequestPassesThroughUntraced() {
        // Two untraced cases: ratio 0 with a full URL, and ratio 100000 with a URL that has no
        // host. Both leave b() empty and log no report.
        for ((ratio, url) in listOf(0 to "https://api.example.com/x", 100000 to "/no/host")) {
            val request = c(url)
            TraceInterceptorImpl(SettingsStore(ratio)).intercept(request, "GET") { d(200, emptyMap()) }
            assertTrue(request.b().isEmpty())
        }
        assertTrue(reported().isEmpty())
    }

    @Test
    fun failingChainIsReportedAsErrorAndRethrown() {
        val failure = IOException("down")
        try {
            // The chain throws. The report says status 'error' with errorMsg set to the
            // exception's toString, and the identity check below shows the same instance is
            // rethrown.
            TraceInterceptorImpl(SettingsStore(100000)).intercept(c("https://api.example.com/x"), "GET") { throw failure }
            fail()
        } catch (e: IOException) {
            assertTrue(e === failure)
        }
        val log = reported().single()
        assertTrue(log, log.contains("status='error'") && log.contains("errorMsg='java.io.IOException: down'"))
    }

    @Test
    fun traceKeyFallsBackToHostHeaderAndMasksHeytapPaths() {
        assertEquals("GET http://api.example.com", TraceUtils.buildTraceKey("http://10.0.0.1/x", "GET", "api.example.com"))
        assertNull(TraceUtils.buildTraceKey("http://10.0.0.1/x", "GET", null))
        assertNull(TraceUtils.buildTraceKey("http://10.0.0.1/x", "GET", "  "))
        // For this host the key masks the 7-digit segment and the 30 characters after TOKEN_ as
        // **, but keeps the final 123456 segment.
        assertEquals("POST https://api.heytapmobi.com/u/**/TOKEN_**/123456", TraceUtils.buildTraceKey(
                "https://api.heytapmobi.com/u/1234567/TOKEN_" + "a".repeat(30) + "/123456", "POST", null))
    }
}
