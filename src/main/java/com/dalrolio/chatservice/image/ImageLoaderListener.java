/*
 * Callback that receives a loaded Bitmap along with its originating URL.
 */
package com.dalrolio.chatservice.image;

import android.graphics.Bitmap;

public interface  ImageLoaderListener{
	void onImageLoaded(String originUrl, Bitmap bitmap);
}
