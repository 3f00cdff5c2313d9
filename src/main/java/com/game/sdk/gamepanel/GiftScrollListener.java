/*
 * Records the last visible list index while scrolling, and asks the panel to load more gifts once
 * scrolling stops at that index.
 */
package com.game.sdk.gamepanel;

import android.widget.AbsListView;

class GiftScrollListener implements AbsListView.OnScrollListener {
	final GiftPanel owner;
	private GiftListAdapter adapter;

	public GiftScrollListener(GiftPanel panel, GiftListAdapter listAdapter) {
		owner = panel;
		adapter = listAdapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.visibleItemCount = visibleItemCount;
		// For example, first 10 and count 5 give a last index of 14.
		owner.lastVisibleItem = owner.visibleItemCount + firstVisibleItem - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int j = 1 + adapter.getCount();
		// With 20 items, j is 21, so a load starts only when idle at index 21 and neither owner
		// flag is set.
		if(scrollState == SCROLL_STATE_IDLE && owner.lastVisibleItem == j && !owner.adjustInput && !owner.loaded) {
			owner.loadGifts();
		}
	}
}
