package ru.obsavel.android.ui.activity;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the selected tab's fragment (the tab's tag) in the serial screen's fragment container,
 * under the screen's current tab tag.
 */
class TabSelectListener implements TabLayout.OnTabSelectedListener {

    final SerialActivity activity;

    TabSelectListener(SerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every tab's tag must be a Fragment, or the cast throws. All tabs replace under the one
        // tag currentTabTag, so looking up that tag finds the fragment on show.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ru.tv1.kino.R.id.fragmentContainer, (Fragment) tab.getTag(), activity.currentTabTag)
                .commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting keeps the fragment that is shown and does not reload it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
