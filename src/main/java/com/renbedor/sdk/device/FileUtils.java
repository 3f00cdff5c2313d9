/*
 * Helpers for cache directories: measuring their size, deleting files by age or all at once, and
 * shrinking the advertising cache. trimCache ties these together. It sizes the directory from
 * AdvertiseManager.getCacheDir with getDirSize and, once the size reaches the limit, calls
 * trimToSize to delete the oldest entries. The remaining methods convert or format byte counts and
 * report the day of the month.
 */
package com.renbedor.sdk.device;

import android.content.Context;

import com.renbedor.sdk.config.AdvertiseManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class FileUtils
{
    // 缓存上限 50M 调整目标 30M
    private static long cacheLimit = 50 * 1024 * 1024;
    private static long cacheTarget = 30 * 1024 * 1024;

    /**
     * 删除文件夹下所有文件
     * 
     * @param fileDir
     */
    public static void deleteChildFiles(File fileDir)
    {
        // Only plain files directly inside fileDir are deleted; subdirectories and their contents
        // are left alone. A non-directory argument does nothing.
        if (fileDir.isDirectory())
        {
            File[] childfiles = fileDir.listFiles();
            if ((childfiles == null) || childfiles.length == 0)
            {
                return;
            }
            for (File file : childfiles)
            {
                if (file.isFile())
                {
                    SdkLogger.infoMsg("===>delete file : " + file.getName());
                    file.delete();
                }
            }
        }
    }

    /**
     * 获取文件夹大小(字节)
     * 
     * @param fileDir
     *            :文件夹
     * @return
     */
    public static long getDirSize(File fileDir)
    {
        long size = 0;
        // Recurses into subdirectories, so nested files count too. Passing a plain file returns
        // its own length, and an empty or unreadable directory gives 0.
        if (fileDir.isDirectory())
        {
            File[] childfiles = fileDir.listFiles();
            if ((childfiles == null) || childfiles.length == 0)
            {
                return size;
            }
            for (File file : childfiles)
            {
                if (file.isFile())
                {
                    size += file.length();
                }
                else if (file.isDirectory())
                {
                    size += getDirSize(file);
                }
            }
        }
        else
        {
            size += fileDir.length();
        }
        return size;
    }

    /**
     * 删除文件夹中 早于 day 天的缓存文件 如 deleteOlderThan(new File("/sdcard"),3); 删除/sdcard
     * 目录下 三天以前的文件
     * 
     * @param fileDir
     *            :文件夹
     * @param day
     */
    public static void deleteOlderThan(File fileDir, int day)
    {
        if (fileDir.isDirectory())
        {
            File[] childfiles = fileDir.listFiles();
            // 毫秒
            long maxAge = day * 24L * 60 * 60 * 1000;
            Date date = new Date();
            long cutoff = date.getTime() - maxAge;
            if ((childfiles == null) || (childfiles.length == 0))
            {
                return;
            }
            for (File file : childfiles)
            {
                if (file.isFile() && (file.lastModified() < cutoff))
                {
                    SdkLogger.infoMsg("===========>删除文件: " + file.getName());
                    file.delete();
                }
            }
        }
    }

    public static boolean fileExists(File file)
    {
        SdkLogger.infoMsg("===========>要判断的文件是: " + file);
        return file.exists();
    }

    public static int getDayOfMonth()
    {
        Date date = new Date();
        // Date.getDate gives the day of the month, 1 to 31, in the default time zone.
        return date.getDate();
    }

    /**
     * 字节转换成 K
     * @param bytes
     * @return
     */
    public static float bytesToKb(long bytes)
    {
        return bytes / 1024F;
    }

    /**
     * K 转换成M
     * @param kb
     * @return
     */
    public static float kbToMb(float kb)
    {
        return kb / 1024F;
    }

    /**
     * 字节换成M
     * @param bytes
     * @return
     */
    public static float bytesToMb(long bytes)
    {
        return kbToMb(bytesToKb(bytes));
    }

    /**
     * Deletes entries from oldest to newest modification time, adding each one's length before
     * deleting it, and stops as soon as the running total reaches targetSize. targetSize is
     * therefore an amount to free, not a size to keep. At least one delete is attempted whenever
     * the directory has entries.
     */
    public static void trimToSize(File cacheDir, long targetSize)
    {
        if (cacheDir.isDirectory())
        {
            File[] files = cacheDir.listFiles();
            List<File> list = new ArrayList<File>();
            for (File file : files)
            {
                list.add(file);
            }
            // 按照文件修改日期 递增排序, 先删除最旧的文件
            Collections.sort(list, new Comparator<File>() {

                public int compare(File a, File b)
                {
                    if (a.lastModified() > b.lastModified())
                    {
                        return 1;
                    }
                    else if (a.lastModified() < b.lastModified())
                    {
                        return -1;
                    }
                    else
                    {
                        return 0;
                    }
                }
            });
            int currentSize = 0;
            for (File file : list)
            {
                currentSize += file.length();
                file.delete();
                if (currentSize >= targetSize)
                {
                    break;
                }
            }
        }
    }

    public static void trimCache(Context c)
    {
        File imageDir = AdvertiseManager.getCacheDir(c);
        SdkLogger.infoMsg("===>到时间清理缓存了..." + imageDir.getName());
        long size = getDirSize(imageDir);
        SdkLogger.infoMsg("===>文件夹大小: " + size);
        if (size >= cacheLimit)
        {
            // For example, at 60 MiB this asks trimToSize to free 30 MiB, leaving about 30 MiB.
            trimToSize(imageDir, size - cacheTarget);
        }
    }

    public static String formatFileSize(long bytes)
    {
        String s;
        // Thresholds are strict: exactly 1024 bytes prints as 1024b, and 2048 gives 2.00kb.
        // 1,572,864 bytes is 1536 kb, so it prints 1.50M.
        if (bytes > 1024)
        {
            float sizeKb = bytes / 1024F;
            if (sizeKb > 1024)
            {
                float sizeMb = sizeKb / 1024F;
                DecimalFormat format = new DecimalFormat("##0.00");
                s = format.format(sizeMb) + "M";
            }
            else
            {
                DecimalFormat format = new DecimalFormat("##0.00");
                s = format.format(sizeKb) + "kb";
            }
        }
        else
            s = bytes + "b";
        return s;
    }
}
