package com.pelvovex.idealhomeshow.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post shared from Facebook, mapped by Gson from the reply's "facebook" list.
 */
public class FeedShareItem {
    private Sender sender;
    private String time, message, profileImage;
    private String fbShareUrl, twitterShareUrl, linkedInUrl, url;
    private Attachments attachments;
    public Comments comments;
    public Likes likes;

    public static class Sender {
        private String name;

        public String getName() {
            return name;
        }
    }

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

    public static class Comments {
        private ArrayList<Comment> list;

        public ArrayList<Comment> getList() {
            return list;
        }
    }

    public static class Like {
        private String name;
    }

    public static class Likes {
        private ArrayList<Like> list;

        public ArrayList<Like> getList() {
            return list;
        }
    }

    public static class Attachment {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Attachments {
        private ArrayList<Attachment> list;

        public ArrayList<Attachment> getList() {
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

    public Comments getComments() {
        return comments;
    }

    public Attachments getAttachments() {
        return attachments;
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
