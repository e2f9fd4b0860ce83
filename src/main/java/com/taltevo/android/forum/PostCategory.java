/*
 * PostEditorActivity sends the constant's name as an intent extra and compares it by name.
 */
package com.taltevo.android.forum;

/**
 * What a new post is: a general topic or a vote; it picks the editor of the post.
 */
public enum PostCategory {
    GENERAL,
    VOTE
}
