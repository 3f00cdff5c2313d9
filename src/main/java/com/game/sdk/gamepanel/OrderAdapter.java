/*
 * List adapter over the orders list, which code in this package fills. Each row is an inflated
 * ttw_order_item whose four views are cached in an OrderViewHolder set as the row's tag.
 */
package com.game.sdk.gamepanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.util.MResource;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One state's orders: product, amount, pay way and time. */
class OrderAdapter extends BaseAdapter {
	final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final Context context;

	OrderAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// Only a fresh row is inflated and has its views looked up; a recycled convertView reuses
		// the holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "ttw_order_item"), null);
			holder = new OrderViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(MResource.getIdByName(context, "id", "tv_title"));
			holder.priceView = (TextView) convertView.findViewById(MResource.getIdByName(context, "id", "tv_money"));
			holder.payTypeView = (TextView) convertView.findViewById(MResource.getIdByName(context, "id", "tv_paytype"));
			holder.timeView = (TextView) convertView.findViewById(MResource.getIdByName(context, "id", "tv_date"));
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		JSONObject order = orders.get(position);
		// Missing keys give empty text, and optInt gives 0, so {"b":"Gold"} shows Gold, 0 and two
		// empty fields.
		holder.nameView.setText(order.optString("b"));
		holder.priceView.setText(order.optInt("c") + "");
		holder.payTypeView.setText(order.optString("d"));
		holder.timeView.setText(order.optString("e"));
		return convertView;
	}
}
