package com.game.sdk.gamepanel;

import android.graphics.Bitmap;

import com.game.sdk.util.ImageCache.ImageCallBack;

class GiftIconCallback implements ImageCallBack {
	final GiftListAdapter adapter;
	final GiftItemHolder holder;

	GiftIconCallback(GiftListAdapter adapterParam, GiftItemHolder itemHolder) {
		adapter = adapterParam;
		holder = itemHolder;
	}

	@Override
	public void LoadImageFromIntenet(Bitmap bitmap) {
		if(bitmap != null) {
			holder.iconView.setImageBitmap(bitmap);
		}
	}
}
