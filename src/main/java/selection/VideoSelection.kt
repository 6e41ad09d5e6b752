package selection

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import media.VideoTrack

/** Index of the first video renderer, or -1 when there is none. */
fun MappingTrackSelector.MappedTrackInfo.getVideoRendererIndex(): Int {
    // Only the first video renderer is returned; any later one is never chosen.
    for (index in 0 until rendererCount) {
        if (getRendererType(index) == C.TRACK_TYPE_VIDEO) return index
    }
    return -1
}

/**
 * Pins the video renderer to the format matching the track's id and size; nothing changes when
 * tracks are not mapped yet or no format matches.
 */
fun DefaultTrackSelector.selectVideoTrack(track: VideoTrack) {
    // Mapped info is null until tracks have been selected for the current media.
    val info = currentMappedTrackInfo ?: return
    val rendererIndex = info.getVideoRendererIndex()
    if (rendererIndex == -1) return
    val groups = info.getTrackGroups(rendererIndex)
    for (groupIndex in 0 until groups.length) {
        val group = groups.get(groupIndex)
        for (formatIndex in 0 until group.length) {
            val format = group.getFormat(formatIndex)
            // All three of id, height and width must match, and the first match wins.
            if (format.id == track.id && format.height == track.height && format.width == track.width) {
                // setOverrideForType replaces any earlier video override rather than adding one.
                setParameters(
                    buildUponParameters().setOverrideForType(TrackSelectionOverride(group, formatIndex))
                )
                return
            }
        }
    }
}
