package com.pelvovex.idealhomeshow.network;

public interface ApiResponseListener {
    /**
     * Called on the main thread with the reply, or with a null body when the request failed.
     */
    void onResponse(ApiResponse response);
}
