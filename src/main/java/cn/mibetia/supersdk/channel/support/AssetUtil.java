/*
 * Loads a Drawable from the app's assets, returning null instead of throwing when the asset cannot
 * be opened.
 */
package cn.mibetia.supersdk.channel.support;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

	/**
	 * @return assets中的图片，不存在时为null
	 */
	public static Drawable getDrawable(Context context, String assetPath) {
		try {
			InputStream is = context.getAssets().open(assetPath);
			try {
				return Drawable.createFromStream(is, assetPath);
			} finally {
				// Closing in finally releases the stream even when decoding throws.
				is.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
