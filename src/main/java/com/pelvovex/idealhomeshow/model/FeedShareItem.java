/*
 * Holds a post shared from Facebook, which Gson fills from JSON field names. Attachments, comments
 * and likes each arrive wrapped in a Page object. Any of these wrappers, or its list, can be null
 * when the key is missing. None of the getters supply defaults.
 */
package com.pelvovex.idealhomeshow.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post shared from Facebook, mapped by Gson from the reply's "facebook" list.
 */
public class FeedShareItem extends ShareLinks {
    private Sender sender;
    private String time, message, profileImage;
    private Page<Attachment> attachments;
    /**
     * These two fields are public as well as readable through getters; Gson fills them in the same
     * way in either case.
     */
    public Page<Comment> comments;
    public Page<Like> likes;

    public static class Sender {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Serializable so that a list of these can go into the comment dialog's "commentArray"
     * argument, which it reads when "internalView" is not "1".
     */
    public static class Comment implements Serializable {
        private String name;
        private String message;

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class Like {
        private String name;
    }

    public static class Attachment {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * A list as the feed wraps it: {"list": [...]}.
     */
    public static class Page<T> {
        private ArrayList<T> list;

        public ArrayList<T> getList() {
            return list;
        }
    }

    public Sender getSender() {
        return sender;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Page<Comment> getComments() {
        return comments;
    }

    public Page<Attachment> getAttachments() {
        return attachments;
    }
}
