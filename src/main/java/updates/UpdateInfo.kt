package updates

/** The app's entry in the Huawei store, as the AppTouch getAppInfo call answers it. */
class UpdateInfo {
    /**
     * Every field stays null until set from the getAppInfo answer.
     */
    @JvmField
    var appId: String? = null

    @JvmField
    var targetPkgName: String? = null

    @JvmField
    var appStorePkgName: String? = null

    @JvmField
    var business: String? = null

    @JvmField
    var carrierId: String? = null

    @JvmField
    var serviceZone: String? = null
}
