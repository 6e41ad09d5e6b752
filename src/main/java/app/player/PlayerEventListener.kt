package app.player

import android.app.Activity
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.source.BehindLiveWindowException
import ru.obsavel.android.player.core.ui.PlayerView

class PlayerEventListener
constructor(private val playerView: PlayerView, private val activity: Activity) : Player.Listener
{
	// On a player error, walks the cause chain from the direct cause; if a
	// BehindLiveWindowException is found the player is prepared again with the same captions and
	// request, otherwise the controller is shown.
	override fun onPlayerError(e: PlaybackException)
	{
		// Nothing is touched once the activity is finishing, so views being torn down are left
		// alone.
		if (activity.isFinishing)
			return
		
		// The search starts at the top-level cause
		var cause: Throwable? = e.cause
		while (cause != null)
		{
			if (cause is BehindLiveWindowException)
			{
				// Returns right after re-preparing so the controller stays as it was.
				PlayerView.requirePlayerHolder(playerView).preparePlayback(playerView.getCaptionsUri(), playerView.getRequest())
				return
			}
			
			cause = cause.cause
		}
		
		playerView.playerView.useController = true
	}
	
	override fun onCues(cueGroup: CueGroup)
	{
		if (activity.isFinishing)
			return
		
		// Passes the group's cues straight to the subtitle view; skipped while the activity
		// finishes.
		playerView.getSubtitleView().setCues(cueGroup.cues)
	}
}
