package com.pelvovex.idealhomeshow.Util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the form parameters of each backend request.
 */
public class ApiParams {

    public static Map<String, String> feedParams(String userId, String token) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        params.put("token", token);
        return params;
    }

    /**
     * itemId is the post, ownerUserId the user who posted it, userId the logged-in user.
     */
    public static Map<String, String> likeParams(String itemId, String ownerUserId, String userId, String token) {
        Map<String, String> params = feedParams(userId, token);
        params.put("post_id", itemId);
        params.put("owner_id", ownerUserId);
        return params;
    }

    public static Map<String, String> commentParams(String itemId, String ownerUserId, String userId, String token, String message) {
        Map<String, String> params = likeParams(itemId, ownerUserId, userId, token);
        params.put("comment", message);
        return params;
    }

    /**
     * Both points are "latitude,longitude".
     */
    public static Map<String, String> routeParams(String start, String destination) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("start", start);
        params.put("destination", destination);
        return params;
    }
}
