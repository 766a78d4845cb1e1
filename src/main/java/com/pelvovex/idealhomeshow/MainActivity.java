/*
 * Hosts one content frame under three tab buttons and keeps the shown screen in the static
 * NavState, so this activity and the feed adapter steer the same state. A tab tap writes
 * NavState.currentScreen and calls loadFragment, which maps that number to a fresh fragment and
 * swaps it into R.id.content_frame. Other screens push the current number onto NavState.backStack
 * before changing it, and the back key pops it. Photo-picker results arrive here and are passed on
 * to the All feed's adapter.
 */
package com.pelvovex.idealhomeshow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelvovex.idealhomeshow.Util.NavState;
import com.pelvovex.idealhomeshow.fragment.feed.FeedFragment;
import com.pelvovex.idealhomeshow.map.MapDetailFragment;

/**
 * The start: a bar to switch between the All feed, the Internal feed and the floor map, above the
 * screen NavState.currentScreen names.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_tab_all).setOnClickListener(this);
        findViewById(R.id.btn_tab_internal).setOnClickListener(this);
        findViewById(R.id.btn_tab_map).setOnClickListener(this);
        // Only a fresh start resets the shared state and loads the first screen. After recreation,
        // the fragment manager restores the frame itself. backStack is static, so without the
        // clear a new instance would inherit entries left by an earlier one.
        if (savedInstanceState == null) {
            NavState.backStack.clear();
            NavState.currentScreen = NavState.SCREEN_ALL_FEED;
            loadFragment();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tab_all) {
            NavState.currentScreen = NavState.SCREEN_ALL_FEED;
        } else if (v.getId() == R.id.btn_tab_internal) {
            NavState.currentScreen = NavState.SCREEN_INTERNAL_FEED;
        } else {
            NavState.currentScreen = NavState.SCREEN_MAP;
        }
        loadFragment();
    }

    /**
     * Shows the fragment of NavState.currentScreen. Screens that are not part of this app (13, 22,
     * 23, 24) leave the content empty.
     */
    public void loadFragment() {
        Fragment fragment = null;
        switch (NavState.currentScreen) {
            case NavState.SCREEN_ALL_FEED:
                fragment = FeedFragment.newInstance(NavState.ActivityTab.ActivityTab_AllFragment);
                break;
            case NavState.SCREEN_INTERNAL_FEED:
                fragment = FeedFragment.newInstance(NavState.ActivityTab.ActivityTab_InternalFragment);
                break;
            case NavState.SCREEN_MAP:
                fragment = new MapDetailFragment();
                break;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment current = fm.findFragmentById(R.id.content_frame);
        // Every call builds a new fragment, so tapping the tab already shown reloads it instead of
        // keeping the old instance.
        if (fragment != null) {
            fm.beginTransaction().replace(R.id.content_frame, fragment).commit();
        } else if (current != null) {
            fm.beginTransaction().remove(current).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Tab taps never push, so after switching tabs the back key still leaves the activity
        // unless a screen change such as 22 or 13 pushed an entry.
        if (NavState.backStack.isEmpty()) {
            super.onBackPressed();
        } else {
            NavState.currentScreen = NavState.backStack.pop();
            loadFragment();
        }
    }

    /**
     * The All feed's photo pickers are started on this activity, so their results go to its
     * adapter from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The instanceof check matters because the frame may hold the map fragment, or nothing at
        // all, when the result arrives.
        if (NavState.activityTab == NavState.ActivityTab.ActivityTab_AllFragment && current instanceof FeedFragment) {
            ((FeedFragment) current).getAllFeedAdapter().onActivityResult(requestCode, resultCode, data);
        }
    }
}
