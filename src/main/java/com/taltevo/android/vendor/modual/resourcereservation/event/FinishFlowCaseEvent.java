package com.taltevo.android.vendor.modual.resourcereservation.event;

/**
 * A flow case's module finished the case: its detail screen closes.
 */
public class FinishFlowCaseEvent {
}
