/*
 * Scrolls the enclosing ScrollView one small step per call while a dragged item sits near the top
 * or bottom edge of the visible area, and reports whether it scrolled.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.widget.ScrollView;

public class SimpleScrollingStrategy implements ScrollingStrategy {
	
	ScrollView mScrollViewContainer;
	
	public SimpleScrollingStrategy(ScrollView container){
		mScrollViewContainer = container;
	}

	@Override
	public boolean performScrolling(int x, int y , DragAndDropGridView gridView) {
		boolean ret = false;
		if (mScrollViewContainer == null)
			return ret;

		// scrollYGap is how far the viewport has moved past the grid's top, and adjustY turns the
		// grid-relative y into a viewport y.
		int scrollYGap = mScrollViewContainer.getScrollY() - gridView.getTop();
		int currentScrollY = Math.max(scrollYGap, 0);
		int adjustY = y - scrollYGap;

		int gridViewHeight = gridView.getHeight();
		int containerHeight = mScrollViewContainer.getHeight();

		// With a container 800 high, each step is 10 and the edge bands end at 80 and start at
		// 720.
		int scrollInterval = containerHeight / 10 / 8;
		int scrollThresholdMin = containerHeight / 10;
		int scrollThresholdMax = containerHeight * 9 / 10;

		// Scroll the container up
		if (adjustY < scrollThresholdMin && currentScrollY > 0) {
			mScrollViewContainer.scrollBy(0, -scrollInterval);

			ret = true;
		}
		// Scroll the container down
		else if (adjustY > scrollThresholdMax
				&& scrollYGap + containerHeight < gridViewHeight) {
			mScrollViewContainer.scrollBy(0, scrollInterval);
			ret = true;
		}
		
		return ret;
	}
}
