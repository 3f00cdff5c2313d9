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

	public OrderScrollListener(AccountPage paramAccountPage, String paramString, MyNoFocusListView paramMyNoFocusListView, View paramView, OrderAdapter paramOrderAdapter) {
		this.owner = paramAccountPage;
		this.userName = paramString;
		this.listView = paramMyNoFocusListView;
		this.footerView = paramView;
		this.orderAdapter = paramOrderAdapter;
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
		this.owner.visibleItemCount = paramInt2;

		this.owner.lastVisibleItem = (paramInt1 + this.owner.visibleItemCount - 1);
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
		int i = this.orderAdapter.getCount() - 1 + 1;

		if ((paramInt == 0) && (this.owner.lastVisibleItem == i)) {
			if ((this.owner.noMoreData) || (this.owner.isLoading)) {
				if (this.owner.noMoreData) {
					Toast.makeText(this.owner.context, "获取不到更多订单信息了！", 0).show();
				}

			} else {
				this.owner.loadOrders(this.userName, this.listView, this.footerView);
			}
		}
	}
}
