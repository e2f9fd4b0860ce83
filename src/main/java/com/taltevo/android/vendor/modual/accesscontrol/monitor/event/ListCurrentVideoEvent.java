/*
 * Empty event type that carries no data; its class alone is the signal.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor.event;

public class ListCurrentVideoEvent {
}
