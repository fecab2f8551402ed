package app.util

/** A brand name in its national form: lower case, without an "intl" suffix. */
fun String.intlToNation(): String = lowercase().removeSuffix("intl")
