package app.core3

import androidx.media3.common.TrackGroup

/**
 * One track offered in the player's settings list: its group (whose media group gives the track
 * type), its index in the group and the name shown for it.
 */
class TrackInfo(val group: Group, val index: Int, val name: String) {
    /**
     * The track type comes from mediaGroup and is not stored separately.
     */
    class Group(val mediaGroup: TrackGroup)
}
