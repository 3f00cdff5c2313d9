/*
 * Shows a downloaded gift icon in a list row's image view, but only if that view still carries the
 * same icon url.
 */
package com.game.sdk.gamepanel;

import android.graphics.Bitmap;

import com.game.sdk.util.ImageCache.ImageCallBack;

class GiftIconCallback implements ImageCallBack {
	final GiftListAdapter adapter;
	final GiftItemHolder holder;
	final String url;

	GiftIconCallback(GiftListAdapter adapterParam, GiftItemHolder itemHolder, String iconUrl) {
		adapter = adapterParam;
		holder = itemHolder;
		url = iconUrl;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		// A recycled row has been retagged with another url, so its late bitmap is dropped.
		if(bitmap != null && url.equals(holder.iconView.getTag())) {
			holder.iconView.setImageBitmap(bitmap);
		}
	}
}
