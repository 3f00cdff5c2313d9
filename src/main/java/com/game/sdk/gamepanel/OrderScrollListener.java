/*
 * Loads the next batch of orders when the list stops scrolling with its footer in view, keeping
 * scroll positions in shared fields of AccountPage.
 */
package com.game.sdk.gamepanel;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.game.sdk.ui.MyNoFocusListView;

/**
 * Description: 用于判断是否到了最底部
 */

class OrderScrollListener implements AbsListView.OnScrollListener {
	private String userName;
	private MyNoFocusListView listView;
	private View footerView;
	private OrderAdapter orderAdapter;
	final AccountPage owner;

	public OrderScrollListener(AccountPage page, String userName, MyNoFocusListView listView, View footerView, OrderAdapter orderAdapter) {
		this.owner = page;
		this.userName = userName;
		this.listView = listView;
		this.footerView = footerView;
		this.orderAdapter = orderAdapter;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.owner.visibleItemCount = visibleItemCount;

		// Example: first visible 6 with 5 visible gives a last visible position of 10.
		this.owner.lastVisibleItem = (firstVisibleItem + this.owner.visibleItemCount - 1);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer sits after the adapter's rows, so its position equals getCount(): with 10
		// orders it is position 10.
		int footerPosition = this.orderAdapter.getCount();

		if ((scrollState == SCROLL_STATE_IDLE) && (this.owner.lastVisibleItem == footerPosition)) {
			// With no more data a toast says so; while a load is running the scroll is ignored.
			if ((this.owner.noMoreData) || (this.owner.isLoading)) {
				if (this.owner.noMoreData) {
					Toast.makeText(this.owner.context, "获取不到更多订单信息了！", Toast.LENGTH_SHORT).show();
				}

			} else {
				this.owner.loadOrders(this.userName, this.listView, this.footerView);
			}
		}
	}
}
