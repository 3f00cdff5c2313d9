/*
 * Helpers for sizes and bitmaps: converting dp to pixels, loading an asset image, and saving a
 * bitmap as PNG.
 */
package com.renbedor.sdk.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ResourceUtils
{
    public static int dipToPx(Context c, float dp)
    {
        // Adding 0.5 rounds to the nearest pixel, so 3dp at density 1.5 is 4.5 and becomes 5.
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * assets 中的图片，不存在时为 null
     */
    public static Bitmap loadBitmap(Context c, String assetName)
    {
        try
        {
            InputStream in = c.getAssets().open(assetName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        }
        catch (Exception e)
        {
            // A missing asset or any other failure gives null.
            return null;
        }
    }

    public static boolean saveBitmap(String path, Bitmap bitmap)
    {
        try
        {
            File file = new File(path);
            // Creates any missing folders. A path with no parent throws here, and the catch turns
            // that into false.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return saved;
        }
        catch (Exception e)
        {
            SdkLogger.logException(e);
            return false;
        }
    }
}
