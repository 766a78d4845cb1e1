package com.pelvovex.idealhomeshow.model;

import java.io.Serializable;

/**
 * The share links every kind of feed post carries, which the share dialog opens.
 */
public class ShareLinks implements Serializable {
    private String fbShareUrl, twitterShareUrl, linkedInUrl, url;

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
