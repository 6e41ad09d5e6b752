/*
 * Shows one serial, looked up in the application object by the serial_id extra, and finishes at
 * once when none is found. onCreate builds the tabs and a transparent toolbar and registers an
 * update receiver. Each onResume reloads the serial by the same id and rebinds the header,
 * purchase buttons and play area, and refreshes the episodes tab if it is attached. Scrolling
 * fades the toolbar in over the poster height. A DRM check starts when request code 23 returns and
 * the session holds drm_checked as true.
 */
package ru.obsavel.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import ru.obsavel.android.App;
import ru.obsavel.android.dao.DataSource;
import storage.SessionManager;
import ru.obsavel.android.dao.local.LocalDataSource;
import ru.obsavel.android.dao.model.Serial;
import ru.obsavel.android.util.Analytics;
import app.log.AppLog;
import ru.obsavel.android.util.NetworkUtils;
import app.dialogs.Dialogs;
import ru.obsavel.android.ui.DrmCheckTask;
import app.screens.EpisodesFragment;
import ru.obsavel.android.ui.fragment.InfoFragment;
import ru.obsavel.android.ui.fragment.LikeFragment;
import ru.tv1.kino.R;

public class SerialActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    DataSource repository;
    Serial serial;
    VideoView videoView;
    App app;
    BroadcastReceiver serialReceiver;
    /**
     * Pixel height of the poster, loaded in setupToolbar; it is the scroll distance over which the
     * toolbar goes from transparent to opaque.
     */
    int posterHeight;
    /**
     * Passed to DrmCheckTask.start when the check result comes back in onActivityResult.
     */
    boolean pendingDrmCheck;
    ObservableScrollView scrollView;
    Toolbar toolbar;

    EpisodesFragment episodesFragment;
    InfoFragment infoFragment;
    LikeFragment likeFragment;

    /**
     * Kept so onResume can fetch a fresh Serial from the application after updates; 0 when the
     * extra is missing.
     */
    int serialId;

    String currentTabTag = "tab_0";

    @Override
    protected int getMenuResId() {
        return R.menu.menu_serial_s15;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serial_activity);
        Analytics.trackScreen("Serial Screen");

        app = (App) getApplicationContext();
        repository = new LocalDataSource(this);

        serialId = getIntent().getIntExtra("serial_id", 0);
        serial = app.getSerial(serialId);

        // Returning before the tabs, toolbar and receiver are set up leaves serialReceiver null,
        // which onDestroy checks before unregistering.
        if (serial == null) {
            AppLog.warn("serial not found");
            finish();
            return;
        }

        setupTabs();
        setupToolbar();

        // register serial update receiver
        serialReceiver = new SerialUpdateReceiver(this);
        // Unregistered in onDestroy, so the registration lasts for the whole activity lifetime,
        // not just while the screen is visible.
        registerReceiver(serialReceiver, new IntentFilter(App.ACTION_SERIAL_UPDATE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serialReceiver != null) {
            unregisterReceiver(serialReceiver);
        }
    }

    /**
     * Each tab stores its fragment as its tag, so the initial add below can read the fragment from
     * the tab itself. With a single episode the episodes tab is left out, and index 0 becomes the
     * info tab.
     */
    private void setupTabs() {
        // create tab-fragments
        episodesFragment = EpisodesFragment.newInstance(serial);
        infoFragment = InfoFragment.newInstance(serial);
        likeFragment = LikeFragment.newInstance(serial);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // don't show episodes tab for 1 episode
        if (serial.getEpisodes().size() > 1) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_episodes)).setTag(episodesFragment));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_info)).setTag(infoFragment));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_like)).setTag(likeFragment));

        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));

        // add fragment to activity
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Shows whichever tab ended up at index 0 when the screen opens, under currentTabTag.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, (Fragment) tabLayout.getTabAt(0).getTag(), currentTabTag)
                .commit();
        transaction.commit();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(serial.getName());
        }

        // Starts at alpha 0 over the poster; onScrollChanged raises it as the content scrolls.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.primary)));
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);

        posterHeight = getResources().getDimensionPixelSize(R.dimen.serial_poster_height);

    }

    /**
     * Reads everything from the serial field, so it must follow a fresh app.getSerial call, as in
     * onResume. The paid info and the pay buttons are mutually exclusive, both decided by isPaid.
     */
    private void bindSerial() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(serial.getName());

        TextView detail = (TextView) findViewById(R.id.detail);
        detail.setText(serial.getSlogan());

        findViewById(R.id.paidInfo).setVisibility(serial.isPaid() ? View.VISIBLE : View.GONE);

        TextView paidTitle = (TextView) findViewById(R.id.paidTitle);
        paidTitle.setText(serial.isSubsActive() ? getString(R.string.serial_subs_active) : getString(R.string.serial_paid));

        findViewById(R.id.payButtons).setVisibility(serial.isPaid() ? View.GONE : View.VISIBLE);
        // The subscription button appears only for an unpaid serial whose pack type is bundle or
        // subs, compared ignoring case; a null pack type gives false.
        boolean showSubs = !(serial.isPaid() || serial.isSubsActive()) && (Serial.PACK_BUNDLE.equalsIgnoreCase(serial.getPackType()) || Serial.PACK_SUBS.equalsIgnoreCase(serial.getPackType()));
        findViewById(R.id.paySubsButton).setVisibility(showSubs ? View.VISIBLE : View.GONE);

        TextView payOne = (TextView) findViewById(R.id.payOneButton);
        payOne.setText(getString(R.string.serial_buy_button, serial.getPrice()));
        findViewById(R.id.paySubsButton).setOnClickListener(new SubsClickListener(this));
        findViewById(R.id.payOneButton).setOnClickListener(new PayOneClickListener(this));

        // serial has trailer or paid serial
        if (!TextUtils.isEmpty(serial.getTrailerUrl()) || serial.isPaid()) {
            findViewById(R.id.playButton).setVisibility(View.VISIBLE);
            findViewById(R.id.playLabel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.playButton).setVisibility(View.GONE);
            findViewById(R.id.playLabel).setVisibility(View.GONE);
            findViewById(R.id.screen).setAlpha(1f);
        }
        findViewById(R.id.playButton).setOnClickListener(new PlayClickListener(this));

        findViewById(R.id.episodeProgress).setVisibility(serial.isPaid() ? View.VISIBLE : View.GONE);

        TextView playText = (TextView) findViewById(R.id.playLabel);
        // Paid with several episodes gives the episode word plus the current episode id, paid with
        // one episode gives play, unpaid with a trailer gives trailer, and anything else gives an
        // empty label.
        playText.setText(serial.isPaid() ? (serial.getEpisodes().size() > 1 ? getString(R.string.episode) + " " + serial.getCurrent().getId() : getString(R.string.play)) : (!TextUtils.isEmpty(serial.getTrailerUrl())) ? getString(R.string.trailer) : "");

        if (serial.isPaid()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.timePosition).getLayoutParams();
            // The weight sizes the progress bar inside its LinearLayout from the current episode's
            // viewed percentage.
            params.weight = serial.getCurrent().getViewedPercentage();
        }
        // show current episode screen
        ImageLoader.getInstance().displayImage(serial.isPaid() && serial.getEpisodes().size() > 1 ? serial.getCurrent().getScreenUrl() : serial.getPosterUrl(), (ImageView) findViewById(R.id.screen));
    }

    final void playTrailer() {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("video_url", serial.getTrailerUrl());

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug("onActivityResult " + resultCode + "/" + requestCode + " " + SessionManager.getInstance().getBooleanSafe("drm_checked", false));
        // Both the request code and the stored drm_checked flag must match; false is passed as the
        // default when the flag is read.
        if (requestCode == 23 && SessionManager.getInstance().getBooleanSafe("drm_checked", false)) {
            AppLog.debug("success test");
            Toast.makeText(this, getString(R.string.drm_check_success), Toast.LENGTH_LONG).show();
            new DrmCheckTask(this, serial).start(pendingDrmCheck);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // hide search
        menu.findItem(R.id.search_widget).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.sign_out) {
            Dialogs.showSignOutDialog(this, new SignOutListener(this));
            return true;
        }

        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Recomputes the toolbar colour for the restored scroll position; this runs after onCreate
        // has set scrollView and posterHeight.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int primaryColor = getResources().getColor(R.color.primary);

        // The fraction of the poster scrolled past, clamped at 1: with posterHeight 600 and
        // scrollY 150 it is 1 - 450/600 = 0.25, and any scrollY of 600 or more gives 1.
        float baseAlpha = 1 - (float) Math.max(0, posterHeight - scrollY) / posterHeight;
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(baseAlpha, primaryColor));

        // update toolbar text
        getSupportActionBar().setDisplayShowTitleEnabled(baseAlpha >= 0.93);
    }

    /**
     * Empty because only the scroll offset drives the toolbar; the interface requires this
     * callback.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onResume() {
        super.onResume();

        AppLog.debug("onResume");

        // Being offline only shows a message; the serial is still reloaded and bound from what the
        // application holds.
        if (NetworkUtils.isOffline(this)) {
            Dialogs.showMessage(this, getString(R.string.no_connection_title), getString(R.string.no_connection_message));
        }

        // Re-read on each resume so that changes stored in the application since the last bind
        // show on screen.
        serial = app.getSerial(serialId);

        if (serial != null) {
            bindSerial();
            invalidateOptionsMenu();
            // The episodes fragment is updated only once it has been added, which may never happen
            // when it has no tab or its tab was never selected.
            if (episodesFragment != null && episodesFragment.isAdded()) {
                episodesFragment.setSerial(serial);
                episodesFragment.refresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        AppLog.debug("onPause");

        // Pauses playback only if a video view exists and is playing at that moment.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDownMotionEvent() {

    }
}
