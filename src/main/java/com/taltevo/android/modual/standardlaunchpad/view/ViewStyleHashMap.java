package com.taltevo.android.modual.standardlaunchpad.view;

import java.util.HashMap;

/**
 * Maps style names to what serves them.
 */
public class ViewStyleHashMap<V> extends HashMap<String, V> {
}
