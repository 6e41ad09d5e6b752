package assetpacks

/** Rules on how an asset pack's status may move. */
object StatusChecks {
    /**
     * Whether a pack reported in [newStatus] has left the session's [currentStatus] for another
     * state: a finished session (4 completed, 5 failed, 6 canceled) stays as it is; a pending (1)
     * or downloading (2) one moves to anything else; downloaded (3) moves on to transferring (7)
     * or completed (4).
     */
    @JvmStatic
    fun check(currentStatus: Int, newStatus: Int): Boolean {
        return when (currentStatus) {
            4, 5, 6 -> false
            3 -> newStatus == 7 || newStatus == 4 || newStatus == 5 || newStatus == 6
            7 -> newStatus == 4 || newStatus == 5 || newStatus == 6
            else -> newStatus != currentStatus
        }
    }
}
