/*
 * Links one movie, season and episode to a Media3 download record, and derives progress, size and
 * status flags from that record. Each derived value falls back to null, zero or false when no
 * record is attached. Equality rests on uri, movieId, season and episode, while the file name is
 * hashed from the three numbers alone.
 */
package ru.obsavel.android.dao.model.kino

import java.io.Serializable
import java.security.MessageDigest
import androidx.media3.exoplayer.offline.Download as DownloadProgressInfo
import androidx.media3.exoplayer.offline.DownloadRequest
import app.download.DurationFormatter

/**
 * season is inherited from DownloadItem rather than passed in, yet it still feeds equality,
 * hashing and the file name.
 */
data class DownloadFile(
    var uri: String?,
    var movieId: Int = 0,
    var episode: Int = 0,
    var title: String? = null,
    var time: Long = 0,
    var download: DownloadProgressInfo?,
    val hash: String?,
    var movie: MovieDetail,
    var captionsUri: String?,
    var subtitleShift: Int,
    var fileSize: Int,
    var request: DownloadRequest
) : DownloadItem(), Comparable<DownloadFile>, Serializable {

    var captionsFileUri: String? = null

    val percentCompleted: Float?
        get() = download?.percentDownloaded

    /**
     * Returns 32 lowercase hex characters, or an empty string if hashing throws; uri and title
     * play no part, so equal numbers give equal names.
     */
    fun generateFileName(): String = try {
        // The numbers are kept apart, so movieId 1, season 12 and movieId 11, season 2 differ.
        val source = "DownloadFile" + movieId + "_" + season + "_" + episode
        val digest = MessageDigest.getInstance("MD5")
        digest.update(source.toByteArray())
        val messageDigest = digest.digest()
        val hexString = StringBuilder()
        val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )
        for (b in messageDigest) {
            // toInt sign-extends, so the mask keeps just the high nibble: byte 0xAB becomes -85,
            // shifts to 0xFFFFFFFA, masks to 10 and appends 'a', then the next line appends 'b'.
            hexString.append(hexDigits[b.toInt() shr 4 and 0x0f])
            hexString.append(hexDigits[b.toInt() and 0x0f])
        }
        hexString.toString()
    } catch (e: Exception) {
        ""
    }

    /**
     * Returns 0 both when no record is attached and when reading it throws.
     */
    fun getSize(): Long {
        try {
            download?.let{
                return it.bytesDownloaded
            }
        } catch (e: Exception) {
        }
        return 0
    }

    fun getFormattedSize() = DurationFormatter.formatSize(getSize())

    val state: Int?
        get() = download?.state

    /**
     * Every flag is false while download is null, and state 0 counts as both queued and stopped.
     */
    val isQueued: Boolean
        get() = state == 0 || state == 7

    val isDownloading: Boolean
        get() = state == 2

    val isDeleting: Boolean
        get() = state == 5

    val isCompleted: Boolean
        get() = state == 3

    val isStopped: Boolean
        get() = state == 1 || state == 4 || state == 0

    /** Загрузка без объекта download */
    val isLegacy: Boolean
        get() = download == null

    override fun toString(): String {
        return "DownloadFile{" +
                "movieId=" + movieId +
                ", name=" + movie.name +
                ", episode=" + episode +
                " of " + season + " season" +
                ", uri='" + uri + '\'' +
                '}'
    }

    /**
     * Sorts by uri in descending order, since other's uri is the receiver: "b" comes before "a". A
     * null uri on either side compares as equal.
     */
    override fun compareTo(other: DownloadFile): Int = when {
        uri == null || other.uri == null -> 0
        else -> other.uri!!.compareTo(uri!!)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || DownloadFile::class.java != other.javaClass) return false

        val that: DownloadFile = other as DownloadFile

        if (uri != that.uri) return false

        if (movieId != that.movieId) return false

        if (season != that.season) return false

        return episode == that.episode

    }

    /**
     * Leaves out uri, which equals also checks, so equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var result: Int = movieId
        result = 31 * result + season
        result = 31 * result + episode
        return result
    }
}
