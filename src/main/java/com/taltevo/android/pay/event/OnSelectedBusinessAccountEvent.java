/*
 * Carries a single token, set once in the constructor and read through its getter; nothing is
 * checked here.
 */
package com.taltevo.android.pay.event;

/**
 * A business account has been chosen to pay with; its user commit token goes with the order.
 */
public class OnSelectedBusinessAccountEvent {
    private String userCommitToken;

    public OnSelectedBusinessAccountEvent(String userCommitToken) {
        this.userCommitToken = userCommitToken;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }
}
