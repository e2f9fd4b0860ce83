package com.taltevo.android.app;

/**
 * Shared by the club screens, which implement it; they name none of its members yet.
 */
public interface Constant {
}
