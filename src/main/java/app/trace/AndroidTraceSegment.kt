/*
 * Holds one traced network call: its identity and version, app and device details, start and end
 * times, outcome and optional string attachments. The interceptor fills it in around a request and
 * passes it to a reporter. It is Serializable, so it can be passed or stored as a single object.
 */
package app.trace

import java.io.Serializable

class AndroidTraceSegment : Serializable {
    /** 链路id. */
    var traceId: String? = null

    /** 调用的方法. */
    var methodName: String? = null

    /** 版本信息. */
    var level: String? = null

    var appPackage: String? = null

    var serverIp: String? = null

    var brand: String? = null

    var appVersion: String? = null

    var model: String? = null

    /**
     * startTime is set from TimeUtil.currentTime() when the segment is created, and endTime is set
     * when the call returns or fails.
     */
    var startTime = 0L

    var endTime = 0L
    /** 调用状态. */
    var status: String? = null

    var errorMsg: String? = null

    private val attachments = HashMap<String, String>()

    /**
     * Returns the backing map itself with a read-only type, so later addAttachment calls show
     * through it.
     */
    val attachmentList: Map<String, String>
        get() = attachments

    /**
     * Ignores the pair when the key or value is null or empty. A repeated key replaces the earlier
     * value.
     */
    fun addAttachment(key: String?, value: String?) {
        if (key != null && key.isEmpty() != true && value != null && value.isEmpty() != true)
            attachments[key] = value
    }

    override fun toString(): String {
        return "AndroidTraceSegment{" +
            "traceId='" + traceId + '\'' +
            ", methodName='" + methodName + '\'' +
            ", level='" + level + '\'' +
            ", appPackage='" + appPackage + '\'' +
            ", serverIp='" + serverIp + '\'' +
            ", brand='" + brand + '\'' +
            ", appVersion='" + appVersion + '\'' +
            ", model='" + model + '\'' +
            ", startTime=" + startTime +
            ", endTime=" + endTime +
            ", status='" + status + '\'' +
            ", errorMsg='" + errorMsg + '\'' +
            ", attachmentList='" + attachments.toString() + '}'
    }
}
