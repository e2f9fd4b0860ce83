/*
 * Checks ZLTabLayout over its inner TabLayout. Setting three items gives three tabs with
 * BaseTabView custom views, and the first is selected. Selecting another tab moves the selected
 * state to that tab and reports its position to the OnTabListener. A list of a single item makes
 * the whole view GONE.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.sdk.widget.zltablayout.tabview.BaseTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZLTabLayoutTest {

    @Test
    public void selectingATabMarksItsViewAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZLTabLayout tabLayout = new ZLTabLayout(activity);
        // Attaching puts the layout in an activity's view tree as in the app; the one-item test
        // skips this because it checks visibility only.
        activity.setContentView(tabLayout);
        final List<Integer> selected = new ArrayList<>();
        // The listener is set before the items, so the recorded list shows that filling the tabs
        // and selecting tab 0 reports nothing; only the later select of tab 2 is recorded.
        tabLayout.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selected.add(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setTabItems(Arrays.asList(new TabItem().setId(7).setName("扫码开门"),
                new TabItem().setId(8).setName("蓝牙开门"), new TabItem().setId(9).setName("远程开门")));

        TabLayout tabs = tabLayout.getTabLayout();
        assertEquals(View.VISIBLE, tabLayout.getVisibility());
        assertEquals(3, tabs.getTabCount());
        // Tab 0 is selected as soon as the items are set, with no select call, and its custom view
        // carries that state.
        assertTrue(((BaseTabView) tabs.getTabAt(0).getCustomView()).isSelected());

        // One select must notify once with position 2 and also move the view's selected flag from
        // tab 0 to tab 2.
        tabs.getTabAt(2).select();
        assertEquals(Arrays.asList(2), selected);
        assertTrue(((BaseTabView) tabs.getTabAt(2).getCustomView()).isSelected());
        assertFalse(((BaseTabView) tabs.getTabAt(0).getCustomView()).isSelected());
    }

    @Test
    public void oneTabHidesTheTabLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZLTabLayout tabLayout = new ZLTabLayout(activity);
        // A single item, even one with no id set, is enough to hide the layout.
        tabLayout.setTabItems(Arrays.asList(new TabItem().setName("扫码开门")));
        assertEquals(View.GONE, tabLayout.getVisibility());
    }
}
