/*
 * Holds the TextViews of one order row for reuse, with a reference back to its adapter.
 */
package com.game.sdk.gamepanel;

import android.widget.TextView;

/**
 * Description: 列表布局的缓存
 */


class OrderViewHolder {
	final OrderAdapter adapter;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter=adapter;
	}

	TextView payTypeView;
	TextView priceView;
	/**
	 * 时间
	 */
	TextView timeView;
	/**
	 * 名字
	 */
	TextView nameView;
	/**
	 * 总金额
	 */

	TextView totalView;
	/**
	 * 数量
	 */

	TextView countView;
}
