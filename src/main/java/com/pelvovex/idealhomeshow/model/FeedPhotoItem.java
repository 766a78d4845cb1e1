package com.pelvovex.idealhomeshow.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A Twitter photo post, mapped by Gson from the reply's "twitter" list. Its image strings are full
 * URLs.
 */
public class FeedPhotoItem extends ShareLinks {
    private Sender sender;
    private String message, time, likeCount;
    private ArrayList<String> images;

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
}
