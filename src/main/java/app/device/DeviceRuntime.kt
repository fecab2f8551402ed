package app.device

/** Device and app facts, handed in through HeyCenter. */
interface DeviceRuntime {
    fun getAppVersion(): String?
    fun getModel(): String?
    fun getBrand(): String?
    fun getAppPackage(): String?
}
