package com.taltevo.android.vendor.modual.enterprisesettled.event;

/**
 * An enterprise settling application moved on: the settling screen shows its progress again.
 */
public class ProgressCallBackEvent {
}
