package app.player

import android.app.Activity
import ru.obsavel.android.player.core.ui.PlayerView
import t1.a1_2
import t1.c0_2
import t1.c1_2
import t1.f0_2
import t1.g1_2
import t1.h0_2
import t1.k0_2
import t1.l0_2
import t1.m0_2
import t1.n0_2
import t1.o0_2
import t1.p0_2

class PlayerEventListener
constructor(private val playerView: PlayerView, private val activity: Activity) : o0_2,
	t2.e_2
{
	// On a player error, walks the cause chain from the cause's cause; if an r2.b_2 is found the
	// player is prepared again with the same captions and request, otherwise the controller is
	// shown.
	override fun A(e: k0_2)
	{
		// Nothing is touched once the activity is finishing, so views being torn down are left
		// alone.
		if (activity.isFinishing)
			return
		
		// The search starts below the top-level cause
		var cause: Throwable? = e.cause?.cause
		while (cause != null)
		{
			if (cause is r2.b_2)
			{
				// Returns right after re-preparing so the controller stays as it was.
				PlayerView.requirePlayerHolder(playerView).prepare(playerView.captionsUri, playerView.request)
				return
			}
			
			cause = cause.cause
		}
		
		playerView.playerView.useController = true
	}
	
	override fun B(value: Int, flag: Boolean) { }
	
	override fun D(value: c1_2?) { }
	
	override fun E(value: n0_2?) { }
	
	override fun F(first: Int, second: Int) { }
	
	override fun G(value: c0_2?, reason: Int) { }
	
	override fun H(error: k0_2?) { }
	
	override fun K(value: f0_2?) { }
	
	override fun L(flag: Boolean) { }
	
	override fun a(value: g1_2?) { }
	
	override fun b(value: Int) { }
	
	override fun c(value: h0_2?) { }
	
	override fun d(flag: Boolean) { }
	
	override fun e(cues: MutableList<v1.b_2>) { }
	
	override fun f(cueGroup: v1.c_2)
	{
		if (activity.isFinishing)
			return
		
		// Passes the group's cues straight to the subtitle view; skipped while the activity
		// finishes.
		playerView.subtitleView.setCues(cueGroup.a)
	}
	
	override fun g(value: Int) { }
	
	override fun i(flag: Boolean) { }
	
	override fun j(value: Int, flag: Boolean) { }
	
	override fun k(value: a1_2?) { }
	
	override fun l(value: Int) { }
	
	override fun n(value: l0_2?) { }
	
	override fun o(flag: Boolean) { }
	
	override fun p(value: m0_2?) { }
	
	override fun s(reason: Int, oldPosition: p0_2?, newPosition: p0_2?) { }
	
	override fun u(value: Int) { }
	
	override fun y(value: Int) { }
	
	override fun z() { }
}
