package com.pelvovex.idealhomeshow.network;

/**
 * A reply, with the request code the caller started the request with. body is null when the
 * server could not be reached.
 */
public class ApiResponse {
    public final int requestCode;
    public final String body;

    public ApiResponse(int requestCode, String body) {
        this.requestCode = requestCode;
        this.body = body;
    }
}
