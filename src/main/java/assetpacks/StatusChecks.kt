package assetpacks

/** Rules on how an asset pack's status may move (1 pending, 2 downloading, 3 transferring, 4 completed,
 * 5 failed, 6 canceled, 7 waiting for Wi-Fi, 8 not installed). */
object StatusChecks {
    /**
     * Whether an update to [newStatus] is stale for a pack now in [currentStatus], i.e. it would move
     * the pack backwards: out of failed, out of canceled (other than to failed), out of completed,
     * from transferring back to a download state, or from downloading back to pending/not installed.
     */
    @JvmStatic
    fun check(currentStatus: Int, newStatus: Int): Boolean {
        return when (currentStatus) {
            // For example, check(3, 2) is true: a downloading update that arrives after
            // transferring is stale, while check(2, 3) is false.
            5 -> newStatus != 5
            // A canceled pack may still become failed.
            6 -> newStatus != 6 && newStatus != 5
            4 -> newStatus != 4
            3 -> newStatus == 2 || newStatus == 7 || newStatus == 1 || newStatus == 8
            2 -> newStatus == 1 || newStatus == 8
            else -> false
        }
    }
}
