/*
 * Sends one form request on a new thread as soon as the constructor runs, with no handle for
 * cancelling it. The worker thread form-encodes the parameters, POSTs them and reads the whole
 * body. It then posts a task to the main looper, which dismisses the optional progress dialog and
 * calls the listener. The request code is passed through unchanged, so a caller with several
 * requests can tell the replies apart.
 */
package com.pelvovex.idealhomeshow.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelvovex.idealhomeshow.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one form request as soon as it is made. The request runs off the main thread; the reply
 * reaches the listener on the main thread, with the given request code.
 */
public class ApiRequest {
    public enum RequestMethod { POST }

    public ApiRequest(Activity activity, final RequestMethod method, final String url, final Map<String, String> params,
                      final int requestCode, boolean showProgress, final ApiResponseListener listener) {
        // The progress dialog is only created when asked for, and it is dismissed only if it is
        // still showing, for example when the user has not closed it already.
        final ProgressDialog progress = showProgress
                ? ProgressDialog.show(activity, null, activity.getString(R.string.loading)) : null;
        // The handler is bound to the main looper, so the listener always runs on the UI thread
        // even though the constructor could be called from another thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = send(method, url, params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        // The listener is called even when the activity has gone away, so callers
                        // must check their own state, as FeedFragment does with isAdded.
                        listener.onResponse(new ApiResponse(requestCode, body));
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the reply body, also for an HTTP error status, or null when no reply came.
     */
    private static String send(RequestMethod method, String url, Map<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            // Entries are joined in the map's iteration order; for example {a=1, b="x y"} gives
            // "a=1&b=x+y", and a null value is sent as the text "null".
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The connection times out after 10 seconds and a read after 20 seconds; an expired
            // timeout is an IOException, so it ends in a null body.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(method.name());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above is read from the error stream, so a server error reply still
            // reaches the caller as text.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // getErrorStream can be null, and in that case the loop reads nothing and the body is
            // "".
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            connection.disconnect();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            Log.e("ApiRequest", url + ": " + e);
            return null;
        }
    }
}
