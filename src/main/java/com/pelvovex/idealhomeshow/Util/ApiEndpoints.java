package com.pelvovex.idealhomeshow.Util;

/**
 * The backend's URLs. The base URL comes from the system property "idealhomeshow.baseUrl" so that
 * runs and tests can point the app at another server; image paths are relative to it as well.
 */
public class ApiEndpoints {
    public static final String baseUrl = System.getProperty("idealhomeshow.baseUrl", "http://www.eventhost.example/");
    public static final String feedUrl = baseUrl + "api/activity/feed";
    public static final String likeUrl = baseUrl + "api/activity/like";
    public static final String commentUrl = baseUrl + "api/activity/comment";
    public static final String ROUTE_URL = baseUrl + "api/map/route";
}
