/*
 * Holds an internal post that Gson fills from JSON field names. Most String getters pass their
 * field through text, so a missing value reads as "" and callers can compare it without a null
 * check. The list getters create and keep an empty list when the field is missing. setLikeCount
 * and setLiked change the post in memory after a like, and getLikeTotal reads the count back as a
 * number.
 */
package com.pelvovex.idealhomeshow.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An internal post of the activity feed, mapped by Gson from the reply's "activity" list. The
 * String getters the adapters compare without null checks return "" for a missing value.
 */
public class FeedItem extends ShareLinks {
    private String feedId, id, userId, firstName, lastName, profileImage, message, time, label, sessionTime;
    private String internalFlag, type, rating, likeCount, likedFlag, surveyId;
    private ArrayList<String> images;
    private ArrayList<Comment> comments;
    /**
     * These public fields are also filled by Gson from keys of the same name, and they are read
     * directly rather than through getters.
     */
    public String messageText;
    public String designation;
    public String company;

    /**
     * Serializable so that a list of these can travel in a Bundle, as the comment dialog's
     * "commentArray" does.
     */
    public static class Comment implements Serializable {
        private String name;
        private String comment;

        public String getName() {
            return name;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * Turns null into "" so the getters that use it never return null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    public String getFeedId() {
        return text(feedId);
    }

    public String getId() {
        return text(id);
    }

    public String getUserId() {
        return text(userId);
    }

    public String getFirstName() {
        return text(firstName);
    }

    public String getLastName() {
        return text(lastName);
    }

    /**
     * Unlike most getters, this one and getSessionTime return the raw field, so they can be null.
     */
    public String getProfileImage() {
        return profileImage;
    }

    public String getMessage() {
        return text(message);
    }

    public String getTime() {
        return text(time);
    }

    public String getLabel() {
        return text(label);
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public String getInternalFlag() {
        return text(internalFlag);
    }

    public String getType() {
        return text(type);
    }

    public String getRating() {
        return text(rating);
    }

    public String getLikeCount() {
        return text(likeCount);
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * The like count as a number; an empty count means none.
     */
    public int getLikeTotal() {
        // For example, "" gives 0 and "12" gives 12; a count that is not a whole number throws
        // NumberFormatException.
        return getLikeCount().equalsIgnoreCase("") ? 0 : Integer.parseInt(getLikeCount());
    }

    public String getLikedFlag() {
        return text(likedFlag);
    }

    public void setLiked(String likedFlag) {
        this.likedFlag = likedFlag;
    }

    public String getSurveyId() {
        return text(surveyId);
    }

    public ArrayList<String> getImages() {
        // The empty list is stored in the field, so items a caller adds to the returned list stay
        // with the post.
        if (images == null) images = new ArrayList<>();
        return images;
    }

    public ArrayList<Comment> getComments() {
        if (comments == null) comments = new ArrayList<>();
        return comments;
    }
}
