/*
 * Picks a base directory: the external storage root when its state is mounted, otherwise the app's
 * private cache directory. FileLogger.refreshEnabledFlag looks for its marker file there.
 */
package com.renbedor.sdk.device;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils
{
    public static boolean isSdCardMounted()
    {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static File getStorageDir(Context c)
    {
        File dir = null;
        if (isSdCardMounted())
        {
            dir = Environment.getExternalStorageDirectory();
        }
        else
        {
            dir = c.getCacheDir();
        }

        return dir;
    }
}
