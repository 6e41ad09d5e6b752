/*
 * Builds a media item for the current stream and loads it into the player. Captions are attached
 * when the stream is not DRM, and DRM settings come from the source. The code fills the player's
 * source list and shuffle order directly, works out a masked state and sends the new sources to
 * the player's handler. It then seeks to the saved start position. `player` and `source` must be
 * set before `preparePlayback` is called.
 */
package app.playback

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import app.log.AppLog
import app.settings.PlayerSettings
import app.stream.StreamConfiguration
import app.stream.StreamSource
import c2.f0_2
import c2.h1_2
import c2.o1_2
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import p2.s_2
import r2.e1_2
import ru.obsavel.android.dao.model.Video
import sa.k0_2
import t1.b0_2
import t1.c0_2
import t1.i0_2
import t1.t_2
import t1.v_2
import t1.w_2
import t1.x_2
import t1.y_2
import t1.z_2
import u2.r_2
import x7.m_2

class PlaybackController(
    context: Context,
    val settings: PlayerSettings,
) {
    /**
     * These holders are created once per controller; `getDataSourceFactory` reads the value and
     * casts it to `r_2`.
     */
    private val mediaSourceFactory =
        io.sentry.config.a_2.w { DefaultMediaSourceFactory(context) }
    private val dataSourceFactory = io.sentry.config.a_2.w {
        DefaultDataSource.Factory(context)
    }
    private val trackSelector = io.sentry.config.a_2.w {
        AdaptiveTrackSelection.Factory()
    }
    private val loadControl = io.sentry.config.a_2.w {
        DefaultLoadControl.Builder().build()
    }
    /**
     * Both `source` and `player` are read by `preparePlayback`, which does nothing while either is
     * null.
     */
    var source: StreamSource? = null
    var player: f0_2? = null
    var configuration: StreamConfiguration? = null

    fun getDataSourceFactory(): r_2 {
        return dataSourceFactory.value as r_2
    }

    fun preparePlayback(captions: Uri, r: s_2?) {
        // Subtitle entry for the captions URI with MIME type text/vtt and language "ru". It is
        // built before the null checks and used only if captions are attached.
        val subtitles = b0_2(m_2().apply {
            b = captions
            c = i0_2.p("text/vtt")
            d = "ru"
            a_4 = 1
        })
        val player = player ?: return
        val source = source ?: return
        val drm = source.drm
        val videoUrl = source.uri
        AppLog.w("preparePlayback request id", r.toString())
        val mediaItem = try {
            // With a request `r`, the item is built from its fields. A null `r.a_4` throws here
            // and falls back to a plain item with the source URI.
            if (r != null) {
                AppLog.w("preparePlayback request old id", "is request")
                val clippingBuilder = t_2()
                // Builder kind 4 holds the DRM settings (uuid in b, license uri in c).
                val drmBuilder = a8.t_2(4)
                val subtitleConfigurations = sa.t1_2.e
                val liveBuilder = g2.t_2()
                val requestMetadata = z_2.a
                val mediaId = r.a_4!!
                val uri = r.b
                val customCacheKey = r.f
                val mimeType = r.c
                val json = r.d
                // Stream keys become an empty list for null or empty input, otherwise an
                // unmodifiable copy.
                val streamKeys = if (json.isNullOrEmpty()) Collections.emptyList()
                else Collections.unmodifiableList(ArrayList(json))
                // The check enforces that a `c` value is never set without a `b` value on the DRM
                // builder.
                AppLog.checkState(drmBuilder.c == null || drmBuilder.b != null)
                // Without a request URI the item has no local configuration.
                val localConfiguration = if (uri != null) {
                    y_2(
                        uri,
                        mimeType,
                        if (drmBuilder.b != null) w_2(drmBuilder) else null,
                        streamKeys,
                        customCacheKey,
                        subtitleConfigurations,
                        -9223372036854775807L
                    )
                } else {
                    null
                }
                c0_2(mediaId, v_2(clippingBuilder), localConfiguration, x_2(liveBuilder), t1.f0_2.B, requestMetadata)
                    .a()
            } else {
                t1.s_2().apply { b = videoUrl }
            }
        } catch (e: Exception) {
            AppLog.w("preparePlayback", e.message.toString())
            t1.s_2().apply { b = videoUrl }
        }
        // Captions are attached only when a URI was given and `Video.isDRM` rejects the video URL.
        if (captions != Uri.EMPTY && !Video.isDRM(videoUrl.toString())
        ) {
            mediaItem.h = k0_2.u(com.bumptech.glide.c_2.t(subtitles))
        }

        // DRM settings from the source replace any earlier ones. A null license leaves the license
        // URI null.
        if (drm != null){
            val builder = a8.t_2(4)
            builder.b = t1.g.d
            val license = drm.license
            builder.c = if (license == null) null else Uri.parse(license)
            mediaItem.e = w_2(builder).a()
        }

        // The list holds one item, which `player.s` turns into a media source.
        val allItems = k0_2.z(mediaItem.a())
        player.E0()
        val mediaSources = ArrayList<Any>()
        for (i in 0 until allItems.d) {
            mediaSources.add(player.s.e(allItems.get(i) as c0_2))
        }
        player.E0()
        player.e0(player.N0)
        player.a0()
        player.K++
        val holders = player.q
        // The player's source list is cleared first, so the new item replaces everything queued
        // before.
        holders.clear()
        val mediaSourceHolders = ArrayList<h1_2>()
        for (i in mediaSources.indices) {
            val holder = h1_2(mediaSources[i] as r2.a_2, player.r)
            mediaSourceHolders.add(holder)
            holders.add(
                i,
                c2.b0_2(
                    holder.b,
                    holder.a
                )
            )
        }
        val newSize = mediaSourceHolders.size
        val nextLong = player.p0.a.nextLong()
        // A new shuffle order sized to the new source count is seeded from the old order's random
        // stream.
        player.p0 = e1_2(Random(nextLong)).a(newSize)
        val timeline = o1_2(holders, player.p0)
        val windowCount = timeline.d
        if (!timeline.p() && -1 >= windowCount) {
            throw ag.y_2(7)
        }
        val startIndex = timeline.a(player.J)
        val newState = player.n0(
            player.N0,
            timeline,
            player.o0(timeline, startIndex, -9223372036854775807L)
        )
        // Masked playback state: idle stays idle, otherwise buffering or ended depending on the start index.
        var state = newState.e
        // Idle (1) stays idle. With one window: start index 0 gives 2 and start index 1 gives 4.
        // Start index -1 keeps the state from `n0`, and an empty timeline gives 4.
        if (state == 1) {
            state = 1
        } else if (!timeline.p()) {
            if (startIndex != -1) {
                state = if (startIndex < windowCount) 2 else 4
            }
        } else {
            state = 4
        }
        val newState2 = f0_2.m0(newState, state)
        // Message 17 carries the new holders, shuffle order and start index to the player's
        // handler.
        player.m.h.a(
            17,
            c2.k0_2(mediaSourceHolders, player.p0, startIndex, w1.i0_2.T(-9223372036854775807L))
        ).b()
        // The third argument is true only when the first period's id changes and the previous
        // timeline was not empty.
        player.C0(
            newState2,
            0,
            !player.N0.b.a.equals(newState2.b.a) && !player.N0.a.p(),
            4,
            player.b0(newState2),
            -1,
            false
        )
        player.q0()
        val startPositionMs2 = source.startPositionMs
        // A seek is done only for a positive start position; 0 leaves playback at the default
        // position.
        if (startPositionMs2 > 0) {
            player.K(5, startPositionMs2)
        }
        // This runs last, after the state update and any seek.
        player.v0(true)
    }
}
