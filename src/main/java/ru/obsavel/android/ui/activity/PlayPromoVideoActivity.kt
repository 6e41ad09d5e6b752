package ru.obsavel.android.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import ru.obsavel.android.App
import storage.SessionManager

/**
 * Started by App.startPlayback with skip_promo, serialId and episodeId: plays the config's promo
 * video (none when skip_promo is set or the config has none), then opens PlayVideoActivity with
 * the same extras and closes. A promo that fails to play is skipped. Once it opens, a new start
 * may be asked for again.
 */
class PlayPromoVideoActivity : AppCompatActivity() {
    private var player: ExoPlayer? = null
    private var handedOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.get(this).lastStartTime = 0
        val promoVideo = if (intent.getBooleanExtra("skip_promo", false)) null
        else SessionManager.getInstance()?.getConfig()?.promoVideo
        if (promoVideo.isNullOrEmpty()) {
            startVideo()
            return
        }
        val playerView = PlayerView(this)
        playerView.useController = false
        playerView.keepScreenOn = true
        setContentView(playerView)
        val exoPlayer = ExoPlayer.Builder(this).build()
        player = exoPlayer
        playerView.player = exoPlayer
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) startVideo()
            }

            override fun onPlayerError(error: PlaybackException) {
                startVideo()
            }
        })
        exoPlayer.setMediaItem(MediaItem.fromUri(promoVideo))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
    }

    private fun startVideo() {
        if (handedOn) return
        handedOn = true
        startActivity(android.content.Intent(this, PlayVideoActivity::class.java).putExtras(intent))
        finish()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
