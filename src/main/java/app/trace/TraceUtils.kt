/*
 * Builds trace keys and trace segments for outgoing requests. buildTraceKey picks a host and forms
 * a key from the method, scheme and host. It adds a masked path only for hosts that match
 * heytapDomains. createSegment first samples, then fills a new segment with an id, version, start
 * time, device details and that key. Any failure in createSegment yields null, so callers skip
 * tracing instead of failing.
 */
package app.trace

import android.net.Uri
import android.text.TextUtils
import app.device.DeviceRuntime
import app.endpoint.BrandNames
import app.util.TimeUtil
import app.util.intlToNation
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.Random
import java.util.UUID
import kotlin.text.Regex

class TraceUtils {

    companion object {

        private const val NetTrackVersion = "1.1"

        val heytapDomains: List<String> = listOf(
                ".heytapmobi.",
                ".heytapmobile.",
                ".${BrandNames.currentBrand().intlToNation()}mobile.")

        /**
         * Matches a whole dotted IPv4 literal of four parts, each part from 0 to 255.
         */
        val ipv4Pattern: Regex = Regex("^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$")

        fun buildTraceKey(url: String, method: String, host: String?): String? {
            val httpUrl = Uri.parse(url)

            // Prefer the URL host unless it is a raw IPv4 address
            val traceHost = httpUrl.host
                ?.takeIf { it.isNotEmpty() && !ipv4Pattern.matches(it) }
                ?: host
                ?: return null
            val cleanAppHost = traceHost.trim()
            if (cleanAppHost.isEmpty()) {
                return null
            }

            return if (!isHeytapHost(cleanAppHost)) {
                "$method ${httpUrl.scheme}://$cleanAppHost"
            } else {
                val path = maskSensitiveData(httpUrl.encodedPath)
                "$method ${httpUrl.scheme}://$cleanAppHost$path"
            }
        }

        fun createSegment(
            traceKey: String?,
            samplingRatio: Int?,
        ): AndroidTraceSegment? {

            try {
                // When there is no ratio or the request is not sampled, null is returned before
                // anything else is built.
                if (samplingRatio == null || !shouldSample(samplingRatio)) return null
                val traceId = generateTraceId()

                if (traceKey == null || traceKey.isEmpty()) return null

                // The device fields stay null when the DeviceRuntime service is not found.
                val deviceRuntime = HeyCenter.getService(DeviceRuntime::class.java)
                val segment = AndroidTraceSegment()
                if (deviceRuntime != null) {
                    segment.appPackage = getSanitizedPackage()
                    segment.appVersion = deviceRuntime.getAppVersion()
                    segment.model = deviceRuntime.getModel()
                    segment.brand = deviceRuntime.getBrand()
                }
                segment.traceId = traceId
                segment.level = NetTrackVersion
                segment.startTime = TimeUtil.currentTime()
                segment.methodName = traceKey

                return segment

            }catch (e:Throwable){
                return null
            }

        }

        fun generateTraceId(): String {
            val uuid = UUID.randomUUID().toString()
            // A 36-character UUID string minus its four dashes leaves 32 characters.
            return uuid.replace("-", "")
        }

        private fun isHeytapHost(host: String): Boolean {
            if (host.isEmpty()) return false
            return heytapDomains.any { host.contains(it) }
        }
        /**
         * 对链路名称中的敏感数据进行掩码处理
         * 将长数字序列替换为 **，将特定模式的字符串替换为掩码
         */
        private fun maskSensitiveData(path: String?): String? {
            if (path == null) return path
            var maskedPath = path

            maskedPath = maskedPath.replace("\\d{7,}".toRegex(), "**")
            maskedPath = maskedPath.replace("TOKEN_.{30}".toRegex(), "TOKEN_**")

            return maskedPath
        }

        /** Sampling ratio is expressed per 100000 requests. */
        private fun shouldSample(samplingRatio: Int): Boolean {
            // A ratio of 500 passes when nextInt(100000) falls in 0..499, which is about 0.5% of
            // requests. A ratio of 100000 or more always passes, and 0 or less never does.
            return when {
                samplingRatio >= 100000 -> true
                samplingRatio <= 0 -> false
                else -> Random().nextInt(100000) < samplingRatio
            }
        }

        private fun getSanitizedPackage(): String? {
            val runtime = HeyCenter.getService(DeviceRuntime::class.java)
            val appPackage = runtime?.getAppPackage()
            // Dots become dashes, so a.b.c gives a-b-c. A null or empty value is returned
            // unchanged.
            return if (!TextUtils.isEmpty(appPackage)) appPackage?.replace("\\.".toRegex(), "-") else appPackage
        }
    }
}
