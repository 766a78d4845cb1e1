/*
 * Loads the feed with a POST request when its view is created and again whenever an adapter
 * reports a posted comment. The same items list is handed to whichever adapter the tab needs, so
 * showFeed refills that list in place and then notifies the adapter. Each reply that parses is
 * saved in the database under event, user and type before it is shown. When the reply is missing
 * or unparseable, the saved copy for the same key is parsed and shown instead. When neither
 * parses, the previous items stay on screen.
 */
package com.pelvovex.idealhomeshow.fragment.feed;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.Util.ApiEndpoints;
import com.pelvovex.idealhomeshow.Util.ApiParams;
import com.pelvovex.idealhomeshow.Util.DatabaseHelper;
import com.pelvovex.idealhomeshow.Util.NavState;
import com.pelvovex.idealhomeshow.Util.UserPrefs;
import com.pelvovex.idealhomeshow.adapter.AllFeedAdapter;
import com.pelvovex.idealhomeshow.adapter.InternalFeedAdapter;
import com.pelvovex.idealhomeshow.model.FeedItem;
import com.pelvovex.idealhomeshow.model.FeedPhotoItem;
import com.pelvovex.idealhomeshow.model.FeedShareItem;
import com.pelvovex.idealhomeshow.network.ApiRequest;
import com.pelvovex.idealhomeshow.network.ApiResponse;
import com.pelvovex.idealhomeshow.network.ApiResponseListener;

import java.util.ArrayList;

/**
 * The activity feed. The All tab shows internal posts, Facebook-shared posts and Twitter photo
 * posts with AllFeedAdapter; the Internal tab shows internal posts with InternalFeedAdapter. The
 * last reply is cached, and shown when the backend cannot be reached.
 */
public class FeedFragment extends Fragment implements CommentsRefreshListener, ApiResponseListener {
    /**
     * Bundle key for the tab, written by newInstance and read back in onCreateView.
     */
    private static final String ARG_TAB = "tab";
    static final String EVENT_ID = "idealhomeshow";
    static final String CACHE_TYPE = "activity";

    /**
     * Owned by this fragment and shared by reference with the adapter; showFeed clears and refills
     * it, and the adapter only sees the change after notifyDataSetChanged.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private NavState.ActivityTab tab;
    private RecyclerView.Adapter adapter;
    /**
     * Set only on the All tab, so getAllFeedAdapter returns null on the Internal tab.
     */
    private AllFeedAdapter allFeedAdapter;
    private UserPrefs prefs;
    private DatabaseHelper database;

    /**
     * The reply's three lists, as the backend names them.
     */
    static class FeedReply {
        /**
         * Gson fills these fields by name from the reply's JSON keys, so renaming one stops it
         * from being read; parse rejects a reply whose activity list is absent.
         */
        ArrayList<FeedItem> activity;
        ArrayList<FeedShareItem> facebook;
        ArrayList<FeedPhotoItem> twitter;
    }

    public static FeedFragment newInstance(NavState.ActivityTab tab) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_feed, parent, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tab = (NavState.ActivityTab) getArguments().getSerializable(ARG_TAB);
        // Records the tab in a static field of NavState, so the last fragment to create its view
        // decides what that field holds.
        NavState.activityTab = tab;
        prefs = new UserPrefs(getActivity());
        database = new DatabaseHelper(getActivity());
        // The tab must be read before this choice; an unknown or null tab gets the internal
        // adapter.
        if (tab == NavState.ActivityTab.ActivityTab_AllFragment) {
            allFeedAdapter = new AllFeedAdapter(items, getActivity(), getActivity(), this);
            adapter = allFeedAdapter;
        } else {
            adapter = new InternalFeedAdapter(getActivity(), items, this);
        }
        recyclerView.setAdapter(adapter);
        loadFeed();
        return recyclerView;
    }

    public AllFeedAdapter getAllFeedAdapter() {
        return allFeedAdapter;
    }

    private void loadFeed() {
        // Uses request code 0 and no progress dialog; the reply comes back through onResponse on
        // the main thread.
        new ApiRequest(getActivity(), ApiRequest.RequestMethod.POST, ApiEndpoints.feedUrl,
                ApiParams.feedParams(prefs.getLoggedInUserId(), prefs.getToken()), 0, false, this);
    }

    @Override
    public void refreshComments() {
        loadFeed();
    }

    /**
     * A reply that parses is cached for this user; otherwise the cached reply is shown, if any.
     */
    @Override
    public void onResponse(ApiResponse response) {
        // The request can finish after the fragment is detached, when getActivity may be null and
        // the views are gone, so a late reply is ignored.
        if (!isAdded()) {
            return;
        }
        String userId = prefs.getLoggedInUserId();
        FeedReply reply = parse(response.body);
        // Only a body that parses with an activity list is stored, so an error page or a null body
        // never overwrites a good saved copy.
        if (reply != null) {
            if (database.hasActivity(EVENT_ID, userId, CACHE_TYPE)) {
                database.updateActivityData(EVENT_ID, userId, CACHE_TYPE, response.body);
            } else {
                database.insertActivity(EVENT_ID, userId, CACHE_TYPE, response.body);
            }
        } else {
            Cursor cursor = database.getActivity(EVENT_ID, userId, CACHE_TYPE);
            // An empty cursor means nothing has been cached for this user yet, and nothing is
            // shown.
            if (cursor.moveToFirst()) {
                reply = parse(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACTIVITY_ACTIVITY_DATA)));
            }
            cursor.close();
        }
        if (reply != null) {
            showFeed(reply);
        }
    }

    private static FeedReply parse(String body) {
        try {
            // Gson returns null for a null body and throws a RuntimeException subclass for
            // malformed JSON; both cases end as null here.
            FeedReply reply = new Gson().fromJson(body, FeedReply.class);
            return reply != null && reply.activity != null ? reply : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void showFeed(FeedReply reply) {
        // Internal posts come first, then Facebook posts, then Twitter posts, so positions follow
        // that order; the Internal tab leaves out the last two lists even when they are present.
        items.clear();
        items.addAll(reply.activity);
        if (tab == NavState.ActivityTab.ActivityTab_AllFragment) {
            if (reply.facebook != null) items.addAll(reply.facebook);
            if (reply.twitter != null) items.addAll(reply.twitter);
        }
        adapter.notifyDataSetChanged();
    }
}
