/*
 * Reads the main index JSON from the app's assets and turns each entry into a combo. The entry's
 * type picks the combo class from MainFragmentPagerAdapter, the combo is given the entry's name,
 * icons and data, and it is kept only if it reports itself visible. Unknown types and combos that
 * cannot be made are logged and skipped. getIndex is also used elsewhere to list every entry,
 * including those that never become pages.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.vendor.main.combo.BaseCombo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The main pages of the build's main index (assets/main_index.json): one page per entry whose
 * type is a known kind of page (MainFragmentPagerAdapter.getComboTypes) and that shows for the
 * user now.
 */
public class StandardMainPagerAdapter extends MainFragmentPagerAdapter {
    private static final String TAG = StandardMainPagerAdapter.class.getSimpleName();
    private static final String INDEX_ASSET = "main_index.json";

    /**
     * An entry of the main index: the kind of page, its tab name and icons, and its configuration.
     */
    public static class IndexItem {
        /**
         * Gson fills these public fields by matching JSON keys to field names.
         */
        public String type;
        public String name;
        public String data;
        public String iconUrl;
        public String selectedIconUrl;
    }

    public StandardMainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        for (IndexItem item : getIndex(context)) {
            // A type not registered in getComboTypes drops the entry instead of failing the whole
            // main screen.
            Class<? extends BaseCombo> comboClass = getComboTypes().get(item.type);
            if (comboClass == null) {
                ELog.w(TAG, "main index entry of unknown type " + item.type);
                continue;
            }
            try {
                // newInstance needs a public no-argument constructor on the combo class.
                BaseCombo combo = comboClass.newInstance();
                combo.setName(item.name);
                combo.setIcons(item.iconUrl, item.selectedIconUrl);
                combo.setData(item.data);
                // Visibility is checked only after name, icons and data are set, so isVisible can
                // depend on them.
                if (combo.isVisible()) {
                    mCombos.add(combo);
                }
            } catch (InstantiationException | IllegalAccessException e) {
                ELog.e(TAG, "main page " + item.type + " not made: " + e);
            }
        }
    }

    /**
     * The entries of the main index; none when the build has none.
     */
    public static List<IndexItem> getIndex(Context context) {
        // try-with-resources closes the asset. A missing asset throws IOException and leads to an
        // empty list.
        try (InputStream in = context.getAssets().open(INDEX_ASSET)) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                json.write(buffer, 0, n);
            }
            List<IndexItem> index = GsonHelper.fromJson(json.toString("UTF-8"),
                    new TypeToken<List<IndexItem>>() {}.getType());
            // A null result from decoding, such as for an empty file, becomes an empty list, so
            // callers can always iterate.
            return index == null ? new ArrayList<>() : index;
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * This counts every entry, including unknown or hidden ones, so it can exceed the number of
     * pages an adapter shows.
     */
    public static int getConfigIndexCount(Context context) {
        return getIndex(context).size();
    }
}
