/*
 * Checks that when a POST cannot connect, ApiRequest still calls its listener with the request
 * code it was given and no body. The test also checks that the progress dialog the request shows
 * is gone by the time the listener has run. Building the request starts it, and the test then
 * drives the main looper until the reply arrives.
 */
package com.pelvovex.idealhomeshow.network;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.pelvovex.idealhomeshow.Util.ApiParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private Activity activity;
    private ApiResponse response;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void failedRequestReachesTheListenerWithoutBody() throws Exception {
        // Bind a free port and close it again, so nothing listens there and the connection is
        // refused.
        ServerSocket socket = new ServerSocket(0);
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/api/activity/feed";
        socket.close();
        response = null;
        // The constructor starts the request; 4 is the request code expected back in the reply.
        new ApiRequest(activity, ApiRequest.RequestMethod.POST, url, ApiParams.feedParams("7", "t7"), 4, true, new ApiResponseListener() {
            @Override
            public void onResponse(ApiResponse reply) {
                response = reply;
            }
        });
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Poll for up to about 4 s (200 rounds of 20 ms), idling the main looper so a reply posted
        // there can run.
        for (int i = 0; i < 200 && response == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, response.requestCode);
        assertNull(response.body);
        // The progress dialog is dismissed even though the request failed.
        assertFalse(progress.isShowing());
    }
}
