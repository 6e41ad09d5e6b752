/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and one fragment container that
 * shows either home or one content section at a time. onCreate does the startup work, which covers
 * analytics for rooted devices, launch counting, opening a movie or collection passed in the
 * intent, permission prompts and event bus registration. It then either shows home or rebuilds the
 * section saved under lastFragment. currentSection is the shared state: each show method sets it,
 * onSaveInstanceState stores it, onPrepareOptionsMenu reads it to pick menu items, and
 * onBackPressed uses it to return home. Deep links from onCreate and onNewIntent are matched
 * against the cached movie list and open a MovieActivity.
 */
package ru.obsavel.android.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import apptouch.CallbackTask
import availability.PlayServicesAvailability
import availability.PlayServicesVersion
import com.bumptech.glide.f_2
import com.google.android.gms.internal.measurement.f3_2
import com.huawei.hms.support.log.HMSLog
import com.scottyab.rootbeer.RootBeer
import storage.MovieRepository
import storage.SessionManager
import huawei.AppTouchRequest
import io.appmetrica.analytics.AppMetrica
import java.util.Date
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.launch
import app.log.AppLog as Logger
import app.kino.ui.AppUpdateCallback
import app.kino.ui.BaseSearchActivity
import app.kino.ui.CollectionIntentFactory
import app.kino.ui.RatingCallback
import downloads.ui.NavigationDrawerController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.heartbeat.DefaultPlayerHooks
import playservices.PlayServicesClient
import reminder.ReminderFlow
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.event.DownloadsChangedEvent
import ru.obsavel.android.dao.model.event.SignInOutEvent
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.modules.base.IApp
import ru.tv1.kino.R
import app.screens.CollectionFragment
import app.screens.MainFragment
import update.AppUpdate
import util.ApiHolder

class MainActivity : BaseSearchActivity() {


    /**
     * Assigned in onCreate before handleDeeplink runs; onResume, onSignInOut and handleDeeplink
     * dereference it with !!, so they rely on that assignment having happened.
     */
    private var movieRepository: MovieRepository? = null

    /**
     * Created in onCreate; showHome reaches it with a safe call, while back handling and state
     * restore use !!.
     */
    private var navigationController: NavigationDrawerController? = null
    /**
     * The fragment last passed to showFragment; onPrepareOptionsMenu shows the order item only
     * while this is a CollectionFragment.
     */
    private var currentFragment: Fragment? = null

    /**
     * Section codes stored in currentSection and in the saved bundle; 0 means home, so each code
     * must stay nonzero and distinct for the restore chain in onCreate and the filter check in
     * onPrepareOptionsMenu to pick the right branch.
     */
    private val subsTab = 1
    private val serialsTab = 2
    private val moviesTab = 3
    private val kidsTab = 4
    private val documentaryTab = 5
    private val amediatekaTab = 6
    val myMoviesTab = 7
    /**
     * Bundle key under which onSaveInstanceState writes currentSection and from which onCreate and
     * onRestoreInstanceState read it back.
     */
    private val lastFragmentKey = "lastFragment"

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast, since the current time minus 0 is far above 3000 ms.
     */
    private var lastBackPressTime: Long = 0
    /**
     * 0 is home; otherwise one of the tab codes above.
     */
    var currentSection = 0

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Volume key events go first to the cast manager; if it consumes the event, normal
        // dispatch is skipped.
        return if (castMgr.onDispatchVolumeKeyEvent(event, 1.0)) {
            true
        } else super.dispatchKeyEvent(event)
    }

    private val appTouchListener: AppUpdateCallback = AppUpdateCallback(this)

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; both the rationale dialog and the direct prompt in onCreate
     * launch it for POST_NOTIFICATIONS.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        io.sentry.android.core.internal.gestures.c_2(8, this)
    )

    fun handleDeeplink(intent: Intent) {
        var deeplinkSlug = ""
        Logger.v("${intent.action} action")
        val data: Uri? = intent.data
        if (Intent.ACTION_VIEW == intent.action && data != null) {
            Logger.v("on Deeplink $data")
            deeplinkSlug = data.toString()
        }
        if (deeplinkSlug.isNotBlank()) {
            var slug: String? = deeplinkSlug
            // Drops one trailing slash so that a link ending in matrix/ still ends in the slug.
            if (deeplinkSlug.endsWith("/")) {
                slug = deeplinkSlug.substring(0, slug!!.length - 1)
            }
            if (slug!!.contains("?")) {
                slug = slug.substring(0, slug.lastIndexOf("?"))
            }
            // Everything up to the last slash is discarded; a string without any slash yields null
            // and skips the lookup.
            if (slug!!.contains("/")) {
                slug = slug.substring(slug.lastIndexOf("/") + 1)
            } else {
                slug = null
            }
            var foundMovie: Movie? = null
            if (slug != null) {
                Logger.v("slug $slug")
                // This requires onCreate to have assigned movieRepository; if the cache is not
                // loaded yet, the link is not resolved.
                val movies = movieRepository!!.cachedMovies ?: return
                for (movie in movies) {
                    // The first movie whose addr matches wins; later duplicates are ignored.
                    if (slug.equals(movie.addr, true)) {
                        foundMovie = movie
                        break
                    }
                }
            }
            if (foundMovie != null) {
                Logger.v("found $foundMovie")
                // Only the id is passed, under the same movie_id extra key that onCreate reads
                // from its own intent.
                startActivity(Intent(this, MovieActivity::class.java).putExtra("movie_id", foundMovie.id))
            }
        }
    }

    /**
     * Back from any section returns to home. On home the drawer gets the first chance, then
     * exiting needs two presses within 3000 ms: presses at 10,000 and 12,500 ms exit, while a
     * second press at 13,500 ms only shows the toast again and restarts the window.
     */
    override fun onBackPressed() {
        if (this.currentSection == 0) {
            // When the drawer reports it handled the press, nothing else happens.
            if (navigationController!!.handleBackPressed()) {
                return
            }
            if (System.currentTimeMillis() - this.lastBackPressTime < 3000) {
                super.onBackPressed()
            } else {
                lastBackPressTime = System.currentTimeMillis()
                Toast.makeText(this, getString(R.string.exit_confirm_message), Toast.LENGTH_SHORT).show()
            }
        } else {
            showHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Root detection with library logging turned off; a rooted device is only logged and
        // reported to AppMetrica, and startup continues.
        val rootBeer = RootBeer(this)
        rootBeer.setLogging(false)

        val isRoot = rootBeer.isRooted

        if (isRoot) {
            Logger.v("Warning: device is rooted")
            Logger.v("send event Приложение Устройство c root-правами")
            AppMetrica.reportEvent("Приложение", mapOf("name" to "Устройство c root-правами"))
        }

        setContentView(R.layout.activity_main)
        // The toolbar is the action bar that holds the options menu (search, order, filter).
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Only when App.isHuawei is set: attaches the update helper and sends an app-info request
        // through the AppTouch client, handing this activity and appTouchListener to both the
        // failure and the success listener.
        if (App.isHuawei) {
            AppUpdate.attachActivityHelper(this)
            val huaweiApiClient = ApiHolder.getAppTouchClient(this)
            HMSLog.i("AppTouchClientImpl", "getAppInfo")
            val request = AppTouchRequest("apptouch.getAppInfo", "")
            huaweiApiClient.doWrite<Any>(request)
                .addOnFailureListener(CallbackTask().apply { fragmentActivity = this@MainActivity; callback = appTouchListener })
                .addOnSuccessListener(f3_2(19).apply { b = this@MainActivity; c = appTouchListener })
        }

        // Extras from the launching intent; each is 0 when absent, which the checks below treat as
        // nothing to open.
        val MovieId = intent.getIntExtra("movie_id", 0)
        val CollectionId = intent.getIntExtra("collection_id", 0) // коллекция
        val pushId = intent.getStringExtra("push_id")
        Logger.v(
            "onMessageReceived (onCreate) extraMovieId: $MovieId; extraCollectionId: $CollectionId; pushId: $pushId"
        )

        val session = SessionManager.instanceHolder.getInstance()!!
        // A failing read counts as 0, so the saved value becomes 1; otherwise the counter grows by
        // one on every call to onCreate.
        val launchesNum: Int = try {
            SessionManager.instanceHolder.getInstance()!!.prefs.getInt("launchesNum", 0)
        } catch (e: Exception) {
            0
        }

        session.saveInt("launchesNum", launchesNum + 1)

        // A collection id takes priority: when both extras are set, only the collection is opened.
        if (CollectionId > 0) {
            RatingCallback(this, CollectionId, 0).execute()

            // показываем фильм
        } else if (MovieId > 0) {
            startActivity(
                Intent(this, MovieActivity::class.java)
                    .putExtra("movie_id", MovieId)
            )
            // Opens the movie screen without a transition animation.
            overridePendingTransition(0, 0)
        }

        // Must be assigned before handleDeeplink below and before onResume, which both dereference
        // it.
        movieRepository = f_2.j(this)

        val app = applicationContext as App
        val component = app.contextHolder!!
        val app2 = component.context as App
        // The check goes through the application object held by the app's context holder rather
        // than this activity.
        val hasPermission = app2.packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, app2.packageName)
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }

        // The reminder is only shown when that check passes and the activity is not already
        // finishing.
        if (com.google.android.gms.internal.play_billing.d0_2.n() && !isFinishing) {
            ReminderFlow(this, CollectionIntentFactory()).show()
        }

        checkVersion(null)
        val playerHooks = DefaultPlayerHooks()
        playerHooks.attach(this, (applicationContext as IApp).getComponent().database)

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        navigationController = NavigationDrawerController(this)

        // Seeds the drawer with the current download count and the sum of their sizes before any
        // DownloadsChangedEvent arrives; two downloads of sizes 100 and 250 give count 2 and total
        // 350.
        val drm = f_2.i(this)
        navigationController!!.onDownloadsChangedEvent(
            DownloadsChangedEvent(
                drm!!.downloads.size,
                f_2.i(this)!!.downloads.sumOf { it.getSize() })
        )

        val apiAvailability = PlayServicesAvailability.instance
        val resultCode = apiAvailability.check(this, PlayServicesVersion.minVersion)
        // 0 means the services are available
        if (resultCode == 0) {
            try {
                PlayServicesClient.init(this)
            } catch (e: Exception) {
                // initialization failure is not fatal
            }
        }

        // Runs after movieRepository and the drawer are set up; a matched link opens MovieActivity
        // on top of whatever section is then shown.
        handleDeeplink(intent)

        // A fresh start refreshes only when a cache already exists and fetchFlag is false, then
        // shows home; a recreation rebuilds the saved section and marks its drawer item. An
        // unknown saved code shows nothing here.
        if (savedInstanceState == null) {
            if (movieRepository?.cachedMovies != null && !getIntent().getBooleanExtra("fetchFlag", false)) {
                movieRepository?.refreshMovies()
            }
            showHome()
        } else {
            val oldFragment = savedInstanceState.getInt(lastFragmentKey)
            if (oldFragment == 0) {
                showHome()
                navigationController!!.selectItem(R.id.nav_main)
            } else if (oldFragment == subsTab) {
                showSubs()
                navigationController!!.selectItem(R.id.nav_subs)
            } else if (oldFragment == serialsTab) {
                showSerials()
                navigationController!!.selectItem(R.id.nav_serials)
            } else if (oldFragment == moviesTab) {
                showMovies()
                navigationController!!.selectItem(R.id.nav_movies)
            } else if (oldFragment == amediatekaTab) {
                showAmediateka()
                navigationController!!.selectItem(R.id.nav_amediateka)
            } else if (oldFragment == kidsTab) {
                showKids()
                navigationController!!.selectItem(R.id.nav_kids)
            } else if (oldFragment == documentaryTab) {
                showDocumentary()
                navigationController!!.selectItem(R.id.nav_documentary)
            } else if (oldFragment == myMoviesTab) {
                // My movies has no show method, so the section code is set here before calling
                // showFragment directly.
                currentSection = myMoviesTab
                showFragment(R.string.nav_my_movies, 0, MyMoviesFragment())
                navigationController!!.selectItem(R.id.nav_my_movies)
            }
        }

        // Only on Android 13 and later, and only while notifications are not granted.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {

            val sharedPref = this.getSharedPreferences("Notification", Context.MODE_PRIVATE)
            val lastNotificationTime = sharedPref.getLong("time", 0)
            val currentTime = Date().time
            val cacheTimeToShowInfo = 7L
            val dayDuration = 24.hours
            // True once 7 days have passed since the stored time: 7 × 86,400,000 = 604,800,000 ms.
            // With no stored time the default 0 makes it true on the first run.
            val expiredInfoTime = lastNotificationTime <= currentTime - dayDuration.inWholeMilliseconds * cacheTimeToShowInfo
            val isUpdateInfoRequired = expiredInfoTime
            // The time is stored before prompting, so the next prompt comes no sooner than 7 days
            // later whatever the user answers.
            if (isUpdateInfoRequired) {
                val editor: SharedPreferences.Editor = sharedPref.edit()
                editor.putLong("time", Date().time)
                editor.apply()
            }

            if (isUpdateInfoRequired && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // If the system says a rationale should be shown, the explanation dialog goes
                // first; otherwise the system prompt is launched directly.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // Show a dialog explaining why the permission is needed.
                    showNotificationPermissionDialog()
                } else {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()

        // Undoes the registration made in onCreate; the drawer controller is unregistered too when
        // it exists.
        EventBus.getDefault().unregister(this)
        if (navigationController != null) {
            EventBus.getDefault().unregister(navigationController!!)
        }
        castMgr.onDestroy()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles deep links delivered to an existing instance, which do not pass through onCreate
        // again.
        handleDeeplink(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opening search hides and disables the order and filter items; onPrepareOptionsMenu sets
        // their visibility again on the next menu rebuild, such as the one showFragment requests.
        if (item.itemId == R.id.search_widget) {
            optionsMenu?.findItem(R.id.order_menu_item)
                ?.setEnabled(false)?.isVisible = false
            optionsMenu?.findItem(R.id.filter_menu_item)
                ?.setEnabled(false)?.isVisible = false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val orderMenuItem = menu.findItem(R.id.order_menu_item)
        // Runs after each invalidateOptionsMenu, so visibility follows the current fragment and
        // section.
        orderMenuItem.isVisible = currentFragment is CollectionFragment

        val filterMenuItem = menu.findItem(R.id.filter_menu_item)
        // Filtering is offered for amediateka, movies, serials and subs; home, kids, documentary
        // and my movies hide it.
        val filterMenuItemAvailable =
            currentSection == amediatekaTab || currentSection == moviesTab || currentSection == serialsTab || currentSection == subsTab

        filterMenuItem.isVisible = filterMenuItemAvailable

        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so it only sets currentSection to the saved code that onCreate's
        // restore branch has already applied.
        currentSection = savedInstanceState.getInt(lastFragmentKey)
    }

    override fun onResume() {
        super.onResume()
        Logger.v("onResume")
        // Fills the cache when it is still empty, which covers fresh starts where onCreate skipped
        // the refresh because no cache existed yet.
        if (movieRepository!!.cachedMovies == null) {
            movieRepository!!.refreshMovies()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // currentSection is the only UI state saved here; onCreate rebuilds the fragment from it.
        outState.putInt(lastFragmentKey, currentSection)
    }

    /**
     * Delivered on the main thread; after sign-in or sign-out the movie list is refreshed with
     * force set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInOut(e: SignInOutEvent) {
        Logger.v("onSignInOut")
        movieRepository!!.refreshMovies(force = true)
        // Home needs no extra step; any other section gets a task posted to the main looper.
        if (currentSection != 0) {
            Handler(Looper.getMainLooper()).post(io.sentry.android.core.c_2(19, this))
        }
    }

    /**
     * Replaces the container content and updates the toolbar. A titleResId of 0 clears the title
     * and shows the logo; a positive id shows that string and hides the logo. Only the enter
     * animation is set, the rest use 0. commitAllowingStateLoss lets the replacement go through
     * even after onSaveInstanceState, though it may then be missing from saved state.
     */
    fun showFragment(titleResId: Int, anim: Int, fragment: Fragment) {
        val title: String? = if (titleResId > 0) getString(titleResId) else null
        toolbar?.title = title
        toolbar?.findViewById<RelativeLayout>(R.id.toolbarLogo)?.visibility = if (title!=null) View.GONE else View.VISIBLE

        val fm: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.setCustomAnimations(anim, 0, 0, 0)
        currentFragment = fragment
        transaction.replace(R.id.fragmentContainer, fragment)
        transaction.commitAllowingStateLoss()
        invalidateOptionsMenu()
    }

    /**
     * Resetting currentSection to 0 is what makes onBackPressed treat the screen as home.
     */
    fun showHome() {
        Logger.w("onCollectionsLoaded", "showHome")
        navigationController?.selectItem(R.id.nav_main)
        currentSection = 0
        showFragment(0, R.anim.fade_in_anim, MainFragment())
    }

    /**
     * Each section method sets currentSection before showFragment so the invalidateOptionsMenu
     * there sees the new section.
     */
    fun showMovies() {
        currentSection = moviesTab
        val collectionFragment = CollectionFragment()
        val movies = f_2.j(this).getMovieIdsByContentGroup(Movie.ContentGroup.movies)
        collectionFragment.movies = movies
        collectionFragment.emptyMessage = null
        collectionFragment.showLoadingItem = false
        collectionFragment.contentGroup = Movie.ContentGroup.movies
        showFragment(R.string.nav_movies, R.anim.bottom_up_anim, collectionFragment)
    }

    fun showSubs() {
        currentSection = subsTab
        // Subs are fetched by Movie.Group and mapped to ids, while the other sections ask the
        // repository for ids by ContentGroup directly.
        val subs = Movie.mapToIds(
            f_2.j(this).getMoviesByGroup(Movie.Group.subs)
        )
        val collectionFragment = CollectionFragment()
        collectionFragment.movies = subs
        collectionFragment.emptyMessage = null
        collectionFragment.showLoadingItem = false
        collectionFragment.contentGroup = Movie.ContentGroup.subs
        showFragment(R.string.nav_subs, R.anim.bottom_up_anim, collectionFragment)
    }

    fun showSerials() {
        currentSection = serialsTab
        val series = f_2.j(this).getMovieIdsByContentGroup(Movie.ContentGroup.series)
        val collectionFragment = CollectionFragment()
        collectionFragment.movies = series
        collectionFragment.emptyMessage = null
        collectionFragment.showLoadingItem = false
        collectionFragment.contentGroup = Movie.ContentGroup.series
        showFragment(R.string.nav_serials, R.anim.bottom_up_anim, collectionFragment)
    }

    fun showAmediateka() {
        currentSection = amediatekaTab
        val series = f_2.j(this).getMovieIdsByContentGroup(Movie.ContentGroup.amediateka)

        var message: String? = null
        // In a disallowed country the restriction text becomes the empty message; this section
        // also keeps the loading item on, unlike the others.
        if (!SessionManager.instanceHolder.getInstance()!!.getConfig().isCountryAllowed()) {
            message = getString(R.string.collection_amediateka_restriction)
        }

        val collectionFragment = CollectionFragment()
        collectionFragment.movies = series
        collectionFragment.emptyMessage = message
        collectionFragment.showLoadingItem = true
        collectionFragment.contentGroup = Movie.ContentGroup.amediateka
        showFragment(R.string.nav_amediateka, R.anim.bottom_up_anim, collectionFragment)
    }

    fun showKids() {
        currentSection = kidsTab
        val kids = f_2.j(this).getMovieIdsByContentGroup(Movie.ContentGroup.kids)

        val message = getString(R.string.nav_empty_content)

        val collectionFragment = CollectionFragment()
        collectionFragment.movies = kids
        collectionFragment.emptyMessage = message
        collectionFragment.showLoadingItem = false
        collectionFragment.contentGroup = Movie.ContentGroup.kids
        showFragment(R.string.nav_kids, R.anim.bottom_up_anim, collectionFragment)
    }

    fun showDocumentary() {
        currentSection = documentaryTab
        val movies = f_2.j(this).getMovieIdsByContentGroup(Movie.ContentGroup.documentary)

        val message = getString(R.string.nav_empty_content)

        val collectionFragment = CollectionFragment()
        collectionFragment.movies = movies
        collectionFragment.emptyMessage = message
        collectionFragment.showLoadingItem = false
        collectionFragment.contentGroup = Movie.ContentGroup.documentary
        showFragment(R.string.nav_documentary, R.anim.bottom_up_anim, collectionFragment)
    }

    /**
     * Explains the request first; only the positive button launches the system prompt, and
     * dismissing the dialog leaves the permission ungranted until onCreate's next 7-day window.
     */
    fun showNotificationPermissionDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.alert_request_notification_title)
            .setMessage(R.string.alert_request_notification_message)
            .setPositiveButton(R.string.alert_request_notification_allow) { dialog, which ->
                lifecycleScope.launch {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            .show()
    }
}
