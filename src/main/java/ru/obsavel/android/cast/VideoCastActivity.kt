/*
 * Shows and controls playback of the episode the application's cast manager is playing: it closes
 * at once when there is none or the device is disconnected, and otherwise shows title, artwork, a
 * seek bar and elapsed and total times. The shown position is advanced locally by a shared
 * TimerThread, which adds 100 ms every 100 ms while unpaused and asks its bound screen to refresh
 * on the main thread. Play/pause clicks and seek-bar drags go to the cast manager and pause or
 * resume that ticker. A video-loaded callback resumes the ticker and hides the spinner.
 */
package ru.obsavel.android.cast

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide

import ru.obsavel.android.dao.model.kino.Episode
import ru.tv1.kino.R

class VideoCastActivity : AppCompatActivity() {
    /**
     * Set in onCreate, which finishes early when it is null, so the later !! reads rely on
     * onCreate having passed that check.
     */
    var video: Episode? = null
    /**
     * Bound to the main looper because updateTimerUi is called from the ticker thread and must
     * touch views on the UI thread.
     */
    var handler = Handler(Looper.getMainLooper())
    lateinit var castMgr: CastMgr
    /**
     * Both views are assigned in loadAndSetupViews and stay null until it runs.
     */
    var mSeekbar: SeekBar? = null
    var mStart: TextView? = null

    companion object {
        const val NEW_VIDEO_EXTRA = "resume"

        /**
         * Shared across activity instances, so another open screen reuses the running ticker
         * instead of starting another thread; it stops when its bound screen is destroyed.
         */
        var timer: TimerThread? = null

        /**
         * Paused state saved by onDestroy when the bound ticker is torn down, and copied into the
         * next TimerThread.
         */
        private var timerPaused = false

        /**
         * The play/pause toggle's click (app.core3.DownloadItemMenuListener type 2): the cast device
         * is told to play or pause, the local timer follows, and the toggle shows the next action.
         */
        @JvmStatic
        fun onPlayPauseClicked(activity: VideoCastActivity, toggle: ImageButton?, playDrawable: Drawable?, pauseDrawable: Drawable?, v: View?) {
            // The check comes before toggle, so the command sent matches the state being left.
            if (timer!!.isPaused) activity.castMgr.play() else activity.castMgr.pause()
            timer!!.toggle()
            toggle?.setImageDrawable(if (timer!!.isPaused) playDrawable else pauseDrawable)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun loadAndSetupViews() {
        val pauseDrawable: Drawable =
            resources.getDrawable(R.drawable.ic_pause_circle)
        val playDrawable: Drawable = resources.getDrawable(R.drawable.ic_play_circle)
        resources.getDrawable(R.drawable.ic_stop_circle)
        val mPlayToggle = findViewById<View>(R.id.play_pause_toggle) as ImageButton
        mStart = findViewById<View>(R.id.start_text) as TextView
        val mEnd = findViewById<View>(R.id.end_text) as TextView
        findViewById<View>(R.id.controllers)
        mPlayToggle.setImageDrawable(pauseDrawable)
        mPlayToggle.setOnClickListener {
            if (timer!!.isPaused) {
                castMgr.play()
            } else {
                castMgr.pause()
            }
            timer!!.toggle()
            mPlayToggle.setImageDrawable(if (timer!!.isPaused) playDrawable else pauseDrawable)
        }
        mSeekbar = findViewById<View>(R.id.seekbar) as SeekBar
        // The seek bar works in milliseconds, like position and duration, which are divided by
        // 1000 only for display; e.g. duration 5400000 gives max 5400000 and end text 1:30:00.
        mSeekbar!!.max = video!!.duration.toInt()
        mSeekbar!!.progress = video!!.position.toInt()
        mEnd.text = DateUtils.formatElapsedTime(video!!.duration.toInt() / 1000L)
        // While the user drags, the elapsed text follows the thumb, the spinner shows and the
        // ticker pauses so updateTimerUi cannot move the thumb back; one seek is sent when the
        // touch ends.
        mSeekbar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mStart!!.text = DateUtils.formatElapsedTime((progress / 1000).toLong())
                    // stopProgress is called only from the video-loaded callback, so the spinner
                    // stays up until that fires.
                    startProgress()
                    timer!!.pause()

                    changed = true
                    this.progress = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // Set only for user drags, so progress set by updateTimerUi never triggers a seek.
            var changed = false
            var progress = 0
            override fun onStopTrackingTouch(seekBar: SeekBar) {

                if (changed) {
                    changed = false
                    // Sends the last dragged value, in milliseconds.
                    castMgr.seek(progress.toLong())
                }
            }
        })
    }

    private fun setUpActionBar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val updatedTitle = cleanTitle(video!!, this)
        this.title = updatedTitle
        if (supportActionBar != null) {
            supportActionBar!!.title = updatedTitle
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun startProgress() {
        findViewById<View>(R.id.progressbar1)!!.visibility = View.VISIBLE
    }

    private fun stopProgress() {
        findViewById<View>(R.id.progressbar1)!!.visibility = View.GONE
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Key events the cast manager consumes stop here, and all others get the default handling.
        return  (castMgr.onDispatchVolumeKeyEvent(
            event,
            1.0
        ) || super.dispatchKeyEvent(event))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_cast_actvity)

         // castMgr is lateinit and read here before any assignment in this class, so it must be
         // set beforehand: nothing injects this activity, so it is the application's.
         castMgr = (application as ru.obsavel.android.App).castMgr
         video = castMgr.playedVideo

        // Stops casting and closes before any view setup, so nothing below sees a null video.
        if (video == null || !castMgr.isConnected) {
            castMgr.stop()
            finish()
            return
        }
        loadAndSetupViews()
        setUpActionBar()
        if (video!!.image != null) {
            val mPageIndicatorView = findViewById<View>(R.id.pageview) as ImageView
            Glide.with(this).load(video!!.image).into(mPageIndicatorView)
        }
        // A running ticker is reused; a new one starts with the paused state its last bound screen
        // saved.
        if (timer == null) {
            timer = TimerThread()
            timer!!.isPaused = timerPaused
            timer!!.start()
        }
        // Rebinding sends updates to this screen and makes only this screen's onDestroy stop the
        // ticker.
        timer!!.activity = this
        // A new video holds the ticker and shows the spinner until the video-loaded callback
        // resumes it.
        if (intent.getBooleanExtra(NEW_VIDEO_EXTRA, false)) {
            timer!!.pause()
            startProgress()
        }
        castMgr.setOnVideoLoadedListener {
            // Posted to the main handler and skipped once the screen is finishing.
            if (!isFinishing) handler.post {
                timer!!.play()
                stopProgress()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen destroyed after a newer one took over leaves the shared ticker running.
        if (timer?.activity === this) {
            timerPaused = timer!!.isPaused
            // Interrupting ends run through the InterruptedException from sleep, and then the
            // field is cleared so the next onCreate builds a fresh thread.
            timer!!.interrupt()
            timer = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called from the ticker thread about every 100 ms while unpaused.
     */
    fun updateTimerUi() {
        handler.post {
            mStart!!.text = DateUtils.formatElapsedTime(video!!.position.toInt() / 1000L)
            mSeekbar!!.progress = video!!.position.toInt()
            // close the screen once playback is within 3 seconds of the end
            if (video!!.position >= video!!.duration - 3000) {
                finish()
            }
        }
    }

    /**
     * Inner class, so it reads castMgr through the activity that created it, while updates go to
     * whichever screen is in activity.
     */
    inner class TimerThread : Thread() {
        var activity: VideoCastActivity? = null
        var isPaused = false

        fun pause() {
            isPaused = true
        }

        fun play() {
            isPaused = false
        }

        override fun run() {
            // Loops until interrupted; the paused flag and a null video also stop position updates.
            while (true) {
                try {
                    sleep(100)
                } catch (e: InterruptedException) {
                    return
                }
                val video = castMgr.playedVideo
                if (!isPaused && video != null) {
                    // Adds the sleep length each tick, so ten ticks add 1000 ms, one second on
                    // screen.
                    video.position += 100
                    if (activity != null && !activity!!.isFinishing) activity!!.updateTimerUi()
                }
            }
        }

        fun toggle() {
            isPaused = !isPaused
        }
    }
}
