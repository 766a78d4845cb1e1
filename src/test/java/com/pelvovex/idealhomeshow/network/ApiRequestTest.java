package com.pelvovex.idealhomeshow.network;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.pelvovex.idealhomeshow.TestBackend;
import com.pelvovex.idealhomeshow.Util.ApiEndpoints;
import com.pelvovex.idealhomeshow.Util.ApiParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private Activity activity;
    private ApiResponse response;

    @Before
    public void setUp() {
        TestBackend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private JSONObject post(String url, Map<String, String> params, int requestCode) throws Exception {
        response = null;
        new ApiRequest(activity, ApiRequest.RequestMethod.POST, url, params, requestCode, false, new ApiResponseListener() {
            @Override
            public void onResponse(ApiResponse reply) {
                response = reply;
            }
        });
        for (int i = 0; i < 200 && response == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(response);
        assertEquals(requestCode, response.requestCode);
        return new JSONObject(response.body);
    }

    private JSONObject feedPost(String feedId) throws Exception {
        JSONArray posts = post(ApiEndpoints.feedUrl, ApiParams.feedParams("7", "t7"), 9).getJSONArray("activity");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getString("feedId").equals(feedId)) return posts.getJSONObject(i);
        }
        throw new AssertionError("no post " + feedId);
    }

    @Test
    public void likeTogglesTheUsersLikeAndCount() throws Exception {
        assertEquals("0", feedPost("103").getString("likeCount"));
        JSONObject like = post(ApiEndpoints.likeUrl, ApiParams.likeParams("103", "12", "7", "t7"), 0);
        assertEquals("true", like.getString("success"));
        assertEquals("1", feedPost("103").getString("likedFlag"));
        assertEquals("1", feedPost("103").getString("likeCount"));
        post(ApiEndpoints.likeUrl, ApiParams.likeParams("103", "12", "7", "t7"), 0);
        assertEquals("0", feedPost("103").getString("likedFlag"));
        assertEquals("false", post(ApiEndpoints.likeUrl, ApiParams.likeParams("103", "12", "7", "wrong"), 0).getString("success"));
    }

    @Test
    public void postedCommentIsInTheNextFeedReply() throws Exception {
        int before = feedPost("101").getJSONArray("comments").length();
        JSONObject reply = post(ApiEndpoints.commentUrl, ApiParams.commentParams("101", "12", "7", "t7", "See you at stand A1"), 1);
        assertEquals("true", reply.getString("success"));
        JSONArray comments = feedPost("101").getJSONArray("comments");
        assertEquals(before + 1, comments.length());
        assertEquals("See you at stand A1", comments.getJSONObject(before).getString("comment"));
        assertEquals("Ann Lee", comments.getJSONObject(before).getString("name"));
    }

    @Test
    public void routeFollowsTheAislesBetweenTwoStands() throws Exception {
        JSONArray route = post(ApiEndpoints.ROUTE_URL, ApiParams.routeParams("41.58,-75.24", "41.64,-75.11"), 0).getJSONArray("coordinates");
        assertTrue(route.length() >= 2);
        JSONArray first = route.getJSONArray(0), last = route.getJSONArray(route.length() - 1);
        // [longitude, latitude] pairs, from the aisle point nearest the start to the one nearest the end
        assertTrue(first.getDouble(0) < last.getDouble(0));
        assertTrue(first.getDouble(1) < last.getDouble(1));
    }

    @Test
    public void failedRequestReachesTheListenerWithoutBody() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/api/activity/feed";
        socket.close();
        response = null;
        new ApiRequest(activity, ApiRequest.RequestMethod.POST, url, ApiParams.feedParams("7", "t7"), 4, true, new ApiResponseListener() {
            @Override
            public void onResponse(ApiResponse reply) {
                response = reply;
            }
        });
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        for (int i = 0; i < 200 && response == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, response.requestCode);
        assertNull(response.body);
        assertFalse(progress.isShowing());
    }
}
