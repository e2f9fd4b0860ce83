package com.taltevo.android.card.event;

/**
 * The cards shown have changed (their order or which are shown); the card screen goes back to the first.
 */
public class CardCollectionEvent {
}
