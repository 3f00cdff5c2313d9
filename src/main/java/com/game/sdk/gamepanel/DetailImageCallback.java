/*
 * Receives an asynchronously loaded icon bitmap and, when it is not null, shows it in the detail
 * panel reached through the task's owner.
 */
package com.game.sdk.gamepanel;

import android.graphics.Bitmap;

import com.game.sdk.util.ImageCache.ImageCallBack;

class DetailImageCallback implements ImageCallBack {
    final GameDetailTask owner;

    DetailImageCallback(GameDetailTask gameDetailTask) {
        owner = gameDetailTask;
    }

    @Override
    public void onImageLoaded(Bitmap bit) {
        if (bit != null) {
            owner.owner.iconView.setImageBitmap(bit);
        }
    }
}
