/*
 * Sets up process-wide services at startup and routes episode playback from any screen. onCreate
 * initializes the session store first, then points the API client at the stage or production
 * server, creates the task scheduler and download module, and starts crash reporting and
 * analytics. It then forces a Russian locale and runs flavor-specific startup work. Playback goes
 * from playMovieById to playEpisode, which checks availability, access and watch progress, and
 * then to startPlayback. startPlayback ignores repeat calls for a minute and either casts the
 * episode or opens the promo-video screen.
 */
package ru.obsavel.android

import app.log.AppLog
import androidx.fragment.app.FragmentActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.text.format.DateUtils
import app.account.PayMethodsPresenter
import app.concurrent2.AppDispatchers
import app.di.AppHolder
import app.di.BaseApplication
import app.di.CastPlaybackListener
import app.di.EpisodeSelectTask
import app.di.PlayEpisodeCallback
import app.dialogs.Dialogs
import app.download.DownloadModule
import app.kino.ui.CallbackHub
import app.update.SessionRepository
import app.update.StateEmitterLambda
import callbacks.DefaultHandlers
import compat.CompatDelegate
import dex.DexLoader
import flavor.FlavorUtils
import com.huawei.hms.iap.Iap
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.protocol.User as SentryUser
import java.util.Locale
import tasks.toTask
import completable.CompletableTask
import observable.observeOn
import subscription.ObservableUtils
import scheduling.TaskScheduler
import storage.SessionManager
import storage.MovieRepository
import app.api.KinoApi
import a6.ContextModule
import ru.obsavel.android.cast.CastMgr
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.ui.activity.DownloadsActivity
import ru.obsavel.android.ui.activity.PlayPromoVideoActivity
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.tv1.kino.R
import lazyinit.LazyInitializer
import services.AppServices as AppComponent
import component.AppComponentOwner
import ru.obsavel.android.modules.base.IApp
import widget.CompatResources

class App : BaseApplication(), AppComponentOwner, IApp {

    companion object {
        var debugFlag = false
        /**
         * Decides whether onCreate runs the lazy update-repository load, which happens only when
         * this is false.
         */
        val isHms : Boolean = FlavorUtils.select("google", "hms", false)
        // The Huawei build is the HMS flavor.
        val isHuawei: Boolean get() = isHms
        /** Broadcast when a serial's data changes (SerialActivity listens for it). */
        const val ACTION_SERIAL_UPDATE = "ru.obsavel.android.SERIAL_UPDATE"

        @JvmStatic
        fun get(context: Context): App = context.applicationContext as App

        @JvmStatic
        fun getRepository(context: Context): MovieRepository = get(context).movieRepository

        @JvmStatic
        fun getMoviesMgr(context: Context): MovieRepository = get(context).movieRepository

        @JvmStatic
        fun apiClient(context: Context): KinoApi = get(context).appComponent.kinoApi

        init {
            // reading these makes sure their classes are initialized together with the application class
            CompatDelegate.config
            CompatResources.mode
        }
    }
    
    /**
     * Time in milliseconds of the last playback start that startPlayback accepted. Zero lets the
     * next call through at once.
     */
    var lastStartTime: Long = 0
    private val activityTracker = AppHolder(this)

    lateinit var castMgr: CastMgr
    lateinit var appComponent: AppComponent
    private lateinit var taskScheduler: TaskScheduler
    private lateinit var downloadManager: DownloadModule
    /**
     * Assigned only in onCreate on non-HMS builds, so ruStoreAppUpdateManager can be read only
     * there and only after onCreate.
     */
    private lateinit var appLazy : LazyInitializer

    val movieRepository: MovieRepository get() = appComponent.movieRepository

    override fun getComponent() = appComponent

    /** The RuStore update manager, built on first use. */
    val ruStoreAppUpdateManager: SessionRepository get() = appLazy.lazy.value

    /** The singleton graph's context module; its context is this application. */
    val contextHolder: ContextModule? get() = (generatedComponent() as app.di.AppComponent).activityRetainedModule

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs right after the base context is attached, which is before onCreate.
        DexLoader.install(this)
    }

    /**
     * Logs the session out, then fetches the session again and picks the stage or production URL
     * from its dev-server flag. This matches the choice onCreate makes at startup.
     */
    fun updateServerName() {
        val session = SessionManager.instanceHolder.getInstance()!!
        session.logout()
        val client  = appComponent.kinoApi
        val sess = SessionManager.instanceHolder.getInstance()!!
        client.baseUrl = getString(if (sess.isDevServer) R.string.obsavel_server_stage else R.string.obsavel_server)
    }

    /**
     * The legacy serial model (SerialActivity's) of a cached movie detail: name, texts, poster,
     * trailer, buy price and pack (its group); null when the detail is not in the cache.
     */
    fun getSerial(id: Int): ru.obsavel.android.dao.model.Serial? {
        // Nothing is fetched here: a detail missing from the cache gives null.
        val detail = appComponent.movieRepository.getCachedMovieDetail(id) ?: return null
        val serial = ru.obsavel.android.dao.model.Serial()
        serial.id = detail.id
        serial.name = detail.name
        serial.description = detail.info?.description
        serial.slogan = detail.slogan
        serial.posterUrl = detail.poster
        serial.trailerUrl = detail.trailerUrl
        serial.category = detail.category
        serial.price = detail.purchase.buyPrice
        serial.packType = detail.group?.name
        return serial
    }

    /**
     * A cached detail is played at once. Otherwise the id and position go to a PlayEpisodeCallback
     * together with this app and the activity.
     */
    fun playMovieById(id: Int, position: Int, activity: FragmentActivity) {
        val movieDetail = appComponent.movieRepository.getCachedMovieDetail(id)
        if (movieDetail != null) {
            playEpisode(movieDetail, position, activity)
        } else {
            PlayEpisodeCallback((this), id, activity, position).start()
        }
    }

    /**
     * The checks run in order. A null or soon episode does nothing, and an episode without access
     * opens the payment flow. An episode watched beyond 3% either restarts or asks whether to
     * continue, and anything else plays. For example, at 2% it plays directly, while at 50% and
     * not fully viewed it shows the dialog. The progress check is skipped when the caller is
     * already the player screen. A null detail throws.
     */
    fun playEpisode(detail: MovieDetail?, position: Int, activity: FragmentActivity) {
        val episode = detail!!.getEpisode(position)

        AppLog.verbose("play movie[" + detail.id + "], episode = " + episode)

        if (episode == null || episode.isSoon) {
            return;
        } else if (!episode.isAccess) {
            val sm = SessionManager.instanceHolder.getInstance()!!
            PayMethodsPresenter(activity, sm).checkMediaAndPay(detail.purchase.isSubsAvailable, detail)
        } else if (activity !is PlayVideoActivity && episode.viewedPercentage > 3) { //более 3% просмотра
            if (episode.isFullViewed) {
                // A fully watched episode is reset to second 1 and played from the start without
                // asking.
                appComponent.movieRepository.markEpisodeViewed(episode, 1L)
                startPlayback(activity, detail, episode)
            } else {
                Dialogs.showContinueDialog(activity, episode.position,
                EpisodeSelectTask(this, episode, activity, detail),
                EpisodeSelectTask(this, activity, detail, episode)
                )
            }
        } else startPlayback(activity, detail, episode)
    }

    /**
     * Builds the intent on the application context but starts it from the given activity, which
     * must not be null. offline_mode is always true.
     */
    fun startOfflinePlayer(activity: Activity?, serialId: Int, seasonId: Int, episodeId: Int, hasNextEpisode : Boolean,  hasPrevEpisode : Boolean) {
        val i = Intent(this, PlayVideoActivity::class.java)
        i.putExtra("serialId", serialId)
        i.putExtra("seasonId", seasonId)
        i.putExtra("episodeId", episodeId)
        i.putExtra("offline_mode", true)
        i.putExtra("hasNext", hasNextEpisode)
        i.putExtra("hasPrev", hasPrevEpisode)
        activity!!.startActivity(i)
    }

    /**
     * Passes straight through, so this also opens the player in offline mode.
     */
    fun startPlayer(activity: Activity?, serialId: Int, seasonId: Int, episodeId: Int, hasNextEpisode : Boolean,  hasPrevEpisode : Boolean) =
        startOfflinePlayer(activity, serialId, seasonId, episodeId, hasNextEpisode, hasPrevEpisode)

    fun startPlayback(activity: FragmentActivity, detail: MovieDetail, episode: Episode) {
        // Calls within one minute of the last recorded start are ignored, so a double tap does not
        // open two players. The player screen clears the time once it opens, and so does a cast
        // session once it is started.
        if (System.currentTimeMillis() - lastStartTime < 1 * DateUtils.MINUTE_IN_MILLIS) {
            //скажем, минута
            AppLog.verbose("already in progress...")
        } else {
            lastStartTime = System.currentTimeMillis()
            AppLog.verbose("episode do " + episode.downloadFile)

            if (castMgr.isConnected) {
                castMgr.startVideo(activity, detail, episode, CastPlaybackListener(this))
                lastStartTime = 0
            } else {
                // Without a cast connection, the episode opens in the promo-video screen with
                // skip_promo false, passing the serial and episode ids.
                val i = Intent(activity, PlayPromoVideoActivity::class.java)
                i.putExtra("skip_promo", false)
                i.putExtra("serialId", detail.id)
                i.putExtra("episodeId", episode.id)
                activity?.startActivity(i)
            }
        }
    }

    override fun onCreate() {
        // This call and onApplicationPostCreate at the end bracket the whole startup, so the
        // measured time covers everything in between.
        AppStartMetrics.onApplicationCreate(this)
        AppLog.verbose("onCreate, debug: false")
        super.onCreate()
        // The legacy serial screen shows its poster through Universal Image Loader.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this))

        val sm = SessionManager.instanceHolder
        // Must come before any getInstance call below, all of which assume a non-null session.
        sm.init(this)
        
        val session = sm.getInstance()!!
        // Debug logging turns on if the session's dev_mode flag is set, or if the device's
        // deviceId2 is one of two fixed ids.
        AppLog.debug = session.getBooleanSafe("dev_mode", false) || listOf("8e9e31fdf985cc2f", "19fcfcced853609a").contains(sm.getInstance()!!.deviceId2)

        val kinoApi = appComponent.kinoApi
        // Same stage/production choice as updateServerName.
        kinoApi.baseUrl = getString(if (sm.getInstance()!!.isDevServer) R.string.obsavel_server_stage else R.string.obsavel_server)

        taskScheduler = TaskScheduler(4, false)
        // The scheduler receives the application context right after construction.
        taskScheduler.context = this

        val manager = DownloadModule.Companion.getInstance(this, kinoApi);
        downloadManager = manager;
        // The download module is told about an intent that opens DownloadsActivity.
        downloadManager.intent = Intent(this, DownloadsActivity::class.java)

        // Starts Sentry with an empty options block.
        SentryAndroid.init(this) { }

        val config = AppMetricaConfig.newConfigBuilder(getString(R.string.ya_key)).build()
        // Activation comes before setUserProfileID below, which needs an active AppMetrica.
        AppMetrica.activate(this, config)
        AppMetrica.enableActivityAutoTracking(this);

        // Runs only when the session has a user with a non-null userId. The same id goes to both
        // AppMetrica and Sentry.
        sm.getInstance()?.getUser()?.let {
            it.userId?.apply {
                AppMetrica.setUserProfileID(this)
                val sentryUser = SentryUser()
                sentryUser.id = this
                Sentry.setUser(sentryUser)
            }
        }

        // The Russian locale is set as the JVM default and applied to the system and base-context
        // resources alike.
        val config2 = Configuration()
        config2.setLocale(Locale("ru"))
        Locale.setDefault(Locale("ru"))
        Resources.getSystem().updateConfiguration(config2, null)
        baseContext.resources.updateConfiguration(config2, baseContext.resources.displayMetrics)

        if (!isHms) {
            @Suppress("CheckResult")
            ObservableUtils.subscribe(CompletableTask { }.observeOn(AppDispatchers.dispatcher()), DefaultHandlers.emptyConsumer)

            // The update repository is built here and read at once through the lazy value, so its
            // state load starts during onCreate.
            appLazy = LazyInitializer(this);
            val lazyRepository = (appLazy.lazy as Lazy<*>).value as SessionRepository
            val stateSingle = lazyRepository.load(
                StateEmitterLambda(lazyRepository, 0)
            )

            // The load result is moved to the app dispatcher. Then two separate handlers are
            // attached: one with an empty first callback, and one passing CallbackHub(14) as the
            // second argument.
            val stateTask = stateSingle.observeOn(AppDispatchers.dispatcher()).toTask()
            stateTask.a({ _ -> }, null)

            stateTask.a(null, CallbackHub(14))
        }

        // When the gms resource flag is false, the Huawei IAP environment is checked, with
        // separate CallbackHub listeners for success and failure.
        if (!resources.getBoolean(R.bool.gms)) {
            val client = Iap.getIapClient(this)
            client.isEnvReady().addOnSuccessListener(CallbackHub(12)).addOnFailureListener(CallbackHub(13));
        }

        AppStartMetrics.onApplicationPostCreate(this)
    }
}
