package com.pelvovex.idealhomeshow.fragment.feed;

/**
 * Told by a feed adapter that a comment was posted, so the feed is loaded again.
 */
public interface CommentsRefreshListener {
    void refreshComments();
}
