/*
 * Carries the tracing switch with a config id and code, which default to 0 and empty.
 */
package app.trace

data class AppTraceConfig @JvmOverloads constructor(

         var enableTrace: Boolean ,

        val traceConfigId: Long = 0,

         var traceConfigCode: String = ""

)
