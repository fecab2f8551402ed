/*
 * Defines the tracing contract: intercept wraps the request chain, report sends a finished
 * segment, and getSamplingRatio sets how often tracing happens.
 */
package app.trace

import com.heytap.nearx.a.c
import com.heytap.nearx.a.d
import java.io.IOException

interface TraceInterceptor {

    @Throws(Exception::class)
    fun report(segment: AndroidTraceSegment)

    @Throws(IOException::class)
    fun intercept(
        request: c,
        method: String,
        processChain: ((c) -> d)
    ): d

    /** 获取采样率. */
    fun getSamplingRatio(): Int
}
