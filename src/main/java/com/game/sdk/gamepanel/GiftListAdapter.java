/*
 * Feeds the owner panel's giftItems list to a ListView as gift rows. Each new row view is inflated
 * once, and its child views are cached in a GiftItemHolder stored as the view's tag. Icons come
 * from ImageCache, either at once or later through GiftIconCallback. The claim state comes from
 * owner.prefs, keyed by gift name. Every row's receive button shares owner.receiveListener.
 */
package com.game.sdk.gamepanel;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.domain.UserInfo2;
import com.game.sdk.util.ImageCache;
import com.game.sdk.util.MResource;

class GiftListAdapter extends BaseAdapter {
	final GiftPanel owner;

	GiftListAdapter(GiftPanel panel) {
		owner = panel;
	}

	@Override
	public int getCount() {
		return owner.giftItems.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.giftItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// giftItems must hold UserInfo2 objects, or this cast throws.
		UserInfo2 item = (UserInfo2) owner.giftItems.get(position);
		GiftItemHolder holder;
		// Lookups by resource name run only for fresh views; recycled views reuse the holder from
		// their tag.
		if(convertView == null) {
			convertView = owner.inflater.inflate(MResource.getIdByName(GiftPanel.activity, "layout", "ttw_gift_item"), null);
			holder = new GiftItemHolder(owner);
			holder.nameView = (TextView) convertView.findViewById(MResource.getIdByName(GiftPanel.activity, "id", "tv_game_name"));
			holder.descView = (TextView) convertView.findViewById(MResource.getIdByName(GiftPanel.activity, "id", "tv_content"));
			holder.iconView = (ImageView) convertView.findViewById(MResource.getIdByName(GiftPanel.activity, "id", "iv_game_icon"));
			holder.receiveView = (TextView) convertView.findViewById(MResource.getIdByName(GiftPanel.activity, "id", "tv_receive"));
			holder.receiveLayout = (LinearLayout) convertView.findViewById(MResource.getIdByName(GiftPanel.activity, "id", "ll_code_show"));
			holder.codeView = (TextView) convertView.findViewById(MResource.getIdByName(GiftPanel.activity, "id", "tv_gamegift_code"));
			holder.stateView = (TextView) convertView.findViewById(MResource.getIdByName(GiftPanel.activity, "id", "tv_gift_code"));
			holder.gameIdView = (TextView) convertView.findViewById(MResource.getIdByName(GiftPanel.activity, "id", "tv_gameid"));
			convertView.setTag(holder);
		} else {
			holder = (GiftItemHolder) convertView.getTag();
		}

		// Concatenating with "" turns non-string fields into text, and a null name shows as the
		// text "null".
		holder.nameView.setText(item.name + "");
		holder.descView.setText(item.description + "");
		holder.gameIdView.setText(item.gameId + "");

		holder.iconView.setTag(item.iconUrl); // the row's icon now: a late icon of the row's former item is not shown
		// A cached bitmap is returned at once; otherwise null comes back and the callback may
		// deliver the bitmap later.
		Bitmap bitmap = ImageCache.getBitmap(item.iconUrl, GiftPanel.activity, new GiftIconCallback(this, holder, item.iconUrl));
		if(bitmap != null) {
			holder.iconView.setImageBitmap(bitmap);
		} else {
			// Clearing the image stops a recycled row from showing its former item's icon while
			// the new one loads.
			holder.iconView.setImageDrawable(null);
		}

		holder.receiveLayout.setTag(item.giftId);
		// The keyed setTag needs a resource id as its key, so a string resource id is used to
		// attach the gift name alongside the gift id.
		holder.receiveLayout.setTag(MResource.getIdByName(GiftPanel.activity, "string", "app_name"), item.name);

		// A code saved under the gift name marks the gift as already claimed; both branches keep
		// the code layout hidden.
		String code = owner.prefs.getString(item.name, null);
		if(code != null){
		   holder.stateView.setText(code);
		   holder.codeView.setText("复制序列号");
		   holder.receiveLayout.setVisibility(View.GONE);
		}else{
			holder.codeView.setText("领取");
			holder.receiveLayout.setVisibility(View.GONE);
		}
		// The shared listener reads this tag to reach the clicked row's views.
		holder.receiveView.setTag(holder);
		holder.receiveView.setOnClickListener(owner.receiveListener);
		return convertView;
	}
}
