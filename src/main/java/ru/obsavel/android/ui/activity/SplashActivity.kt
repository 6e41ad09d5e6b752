/*
 * Shows a splash screen until movies are available, then opens MainActivity. It starts a movie
 * load only when the repository holds no movies. When a load ends, the repository's
 * MoviesUpdatedEvent reaches onMoviesLoaded, which either moves on or offers a retry that loads
 * again. A process-wide splashShown flag stops MainActivity from opening twice. That flag and the
 * stored "splash" time together drive isSplashStale.
 */
package ru.obsavel.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.android.material.snackbar.Snackbar

import storage.SessionManager as Preferences

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.obsavel.android.App
import ru.obsavel.android.dao.model.event.MoviesUpdatedEvent
import ru.tv1.kino.R

class SplashActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())

    override val menuResId: Int get() {
        return 0;
    }

    private fun openMainActivity() {
        // Set before the isFinishing check, so a finishing activity still counts as shown and
        // later success events do nothing.
        splashShown = true

        if (isFinishing)
            return

        // finish() drops the splash, so Back from MainActivity does not return here.
        startActivity(Intent(this, MainActivity::class.java).apply { putExtra("fetchFlag", true) })
        finish()
    }

    fun showLoadError() {
        // The snackbar stays until dismissed. Each failed load adds another one, and its retry
        // reports back through onMoviesLoaded again.
        Snackbar.make(findViewById<View>(android.R.id.content)!!, R.string.error_io, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) { App.getRepository(this).loadMovies() }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Registered before the load starts, so a load that ends quickly is not missed. EventBus
        // throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // With movies already cached no event will come, so MainActivity is opened after 250 ms on
        // the main looper instead.
        if (App.getRepository(this).getMovies() == null) {
            App.getRepository(this).loadMovies()
        } else {
            handler.postDelayed({
                run {
                    openMainActivity()
                }
            }, 250)
        }

        // Records the time under the same "splash" key that isSplashStale passes to isTimeExpired.
        Preferences.getInstance()!!.markTimeStart("splash")
    }

    public override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * MAIN delivery runs the handler on the UI thread, where the snackbar and startActivity calls
     * must happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoviesLoaded(event: MoviesUpdatedEvent) {
        if (event.isSuccess) {
            if (!splashShown) {
                openMainActivity()
            }
        } else {
            showLoadError()
        }
    }

    companion object {

        /**
         * Lives in the companion, so it is shared by every instance and lasts for the whole
         * process.
         */
        private var splashShown = false

        // True when the splash has not been shown in this process and its last showing is over a week old
        val isSplashStale: Boolean
            get() = (!splashShown && Preferences.getInstance()!!.isTimeExpired(604800000L, "splash"))

        fun createIntent(context: Context?) : Intent {
            return Intent(context, SplashActivity::class.java);
        }
    }
}
