/*
 * Turns images into drawables or bitmaps, either from a named asset or from a file path.
 */
package com.renbedor.sdk.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils
{
    /**
     * assets 中的图片，不存在时为 null
     */
    public static Drawable loadDrawable(Context c, String fileName)
    {
        Bitmap bitmap = ResourceUtils.loadBitmap(c, fileName);
        // Passing resources sets the drawable's target density to the screen's.
        return bitmap == null ? null : new BitmapDrawable(c.getResources(), bitmap);
    }

    public static Bitmap decodeBitmap(String path)
    {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }
}
