package com.taltevo.android.forum;

/**
 * Constants of the forum screens.
 */
public class ForumConstant {

    /** The forum entry of a post that is not posted to a particular forum entry. */
    public static final long DEFAULT_FORUM = 0L;
}
