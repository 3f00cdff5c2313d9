/*
 * Maps an image URL to a file in the ad cache directory named by the URL's MD5 hex, so the same
 * URL gives the same path.
 */
package com.renbedor.sdk.device;

import android.content.Context;

import com.renbedor.sdk.config.AdvertiseManager;

import java.io.File;

public class IconPathHelper
{
    /**
     * 图片在缓存目录中的文件路径，每个地址一个文件
     */
    public static String getIconPath(Context c, String url)
    {
        return new File(AdvertiseManager.getCacheDir(c), HashUtil.hash(url)).getAbsolutePath();
    }
}
