/*
 * Wraps each request in a trace. It builds a trace key, asks TraceUtils for a sampled segment,
 * tags the request and runs the chain. It then records the outcome and reports the segment through
 * SegmentReporter. Requests that are not sampled or have no usable key go straight through
 * untraced.
 */
package app.trace

import app.util.TimeUtil
import com.heytap.nearx.a.c
import com.heytap.nearx.a.d
import java.io.IOException

class TraceInterceptorImpl(
    val settingsStore: SettingsStore
) : TraceInterceptor {

    private val reporter = SegmentReporter(settingsStore)

    @Throws(IOException::class)
    override fun intercept(request: c, method: String, processChain: ((c) -> d)): d {
        // request.a() is used as the URL, and the Host entry of request.b() serves as the fallback
        // host.
        val traceKey = TraceUtils.buildTraceKey(request.a(), method, request.b()["Host"])
        val segment = TraceUtils.createSegment(traceKey, getSamplingRatio())
        if (segment != null) {
            var response : d? = null
            try {
                // The ids are written into request.b() before processChain is called, so they are
                // in place when the chain sees the request.
                request.b()["traceId"] = segment.traceId?: ""
                request.b()["level"] = segment.level?:""
                response = processChain.invoke(request)
                // A missing targetIp gives an empty serverIp, and status is the text of
                // response.d().
                segment.serverIp = response.a("targetIp") as String? ?: ""
                segment.endTime = TimeUtil.currentTime()
                segment.status = response.d().toString()
            }catch (e: IOException) {
                segment.endTime = TimeUtil.currentTime()
                // Both failure branches mark the segment "error", keep the exception text and
                // rethrow it, so the caller still sees the original failure.
                segment.status = NetFailed
                segment.errorMsg = e.toString()
                throw e
            }catch (e: RuntimeException) {
                segment.endTime = TimeUtil.currentTime()
                segment.status = NetFailed
                segment.errorMsg = e.toString()
                throw e
            }finally {
                // Reporting must never break the request itself
                try {
                    report(segment)
                }catch (e:Throwable){

                }
            }
            // This line is reached only when the chain returned normally, so response is set here.
            return response!!
        }
        return processChain.invoke(request)
    }

    override fun getSamplingRatio(): Int {
        // The value is read on every intercept, and TraceUtils treats it as a count per 100000
        // requests.
        return settingsStore.samplingRatio
    }

    override fun report(segment: AndroidTraceSegment){
        reporter.report(segment)
    }

    companion object {
        private const val NetFailed = "error"
    }

}
