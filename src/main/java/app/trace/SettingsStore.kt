package app.trace

/** Trace settings; samplingRatio is per 100000 requests. */
class SettingsStore(val samplingRatio: Int)
