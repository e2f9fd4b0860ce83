package com.taltevo.android.user;

/**
 * Posted once the cached user info has been replaced, so views showing it can refresh.
 */
public class UpdateUserCacheEvent {
}
