/*
 * Wraps one floor number that ListBuildingsCallback produces for the selected building. It keeps
 * the callback that made it, and getArg returns the item itself.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import com.selector.b;

class FloorSelectorItem implements b {
  final ListBuildingsCallback callback;
  final int floor;

  FloorSelectorItem(ListBuildingsCallback callback, int floor) {
    this.callback = callback;
    this.floor = floor;
  }

  public String getName() {
    // Renders the floor number with a "层" suffix, for example -2 becomes "-2层".
    return this.floor + "层";
  }

  public long getId() {
    // The floor number itself is used as the id, so negative ids occur for basement floors.
    return this.floor;
  }

  public Object getArg() {
    return this;
  }
}
