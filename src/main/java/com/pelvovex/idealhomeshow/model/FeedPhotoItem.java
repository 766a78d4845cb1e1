package com.pelvovex.idealhomeshow.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A Twitter photo post, mapped by Gson from the reply's "twitter" list. Its image strings are full
 * URLs.
 */
public class FeedPhotoItem {
    private Sender sender;
    private String message, time, likeCount;
    private ArrayList<String> images;
    private String fbShareUrl, twitterShareUrl, linkedInUrl, url;

    public static class Sender {
        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }

    public Sender getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public List<String> getImages() {
        if (images == null) images = new ArrayList<>();
        return images;
    }

    public String getFbShareUrl() {
        return fbShareUrl;
    }

    public String getTwitterShareUrl() {
        return twitterShareUrl;
    }

    public String getLinkedInUrl() {
        return linkedInUrl;
    }

    public String getUrl() {
        return url;
    }
}
