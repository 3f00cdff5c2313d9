/*
 * Appends timestamped log lines to a per-day text file under a fixed directory, and toggles the
 * shared file-logging flag based on whether a marker file exists in storage. The four level
 * methods only pick a level label and delegate to writeLog. Callers such as SdkLogger check
 * SdkConfig.fileLogEnabled, which refreshEnabledFlag sets, before calling them.
 */
package com.renbedor.sdk.device;

import android.content.Context;

import com.renbedor.sdk.config.Constants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger
{
    private static String logDir = "/sdcard/Cw_Write_File_Log";
    private static String logFileName = "Log.txt";
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void debug(String tag, String content)
    {
        writeLog("debug", tag, content);
    }

    public static void info(String tag, String content)
    {
        // Level labels are padded to five characters ("info ", "warn ") so the columns after them
        // line up with "debug" and "error".
        writeLog("info ", tag, content);
    }

    public static void warn(String tag, String content)
    {
        writeLog("warn ", tag, content);
    }

    public static void error(String tag, String content)
    {
        writeLog("error", tag, content);
    }

    private static void writeLog(String level, String tag, String text)// 新建或打开日志文件
    {
        Date now = new Date();
        String date = dateFormat.format(now);
        String line = dateTimeFormat.format(now) + "    " + level + "    "
                + tag + "    " + text;
        // There is one file per calendar day, because the yyyy-MM-dd date is prefixed to Log.txt.
        // Entries written after midnight therefore start a new file.
        File file = new File(logDir, date + logFileName);
        try
        {
            // The true flag opens the file in append mode. An IOException from opening or writing
            // is only printed and never reaches the caller.
            FileWriter fileWriter = new FileWriter(file, true);
            try (BufferedWriter bufWriter = new BufferedWriter(fileWriter))
            {
                bufWriter.write(line);
                bufWriter.newLine();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static void refreshEnabledFlag(Context c)
    {
        // 只有当本地存在该文件夹时才允许写文件log
        File writeFlagFile = new File(StorageUtils.getStorageDir(c), Constants.LOG_FILE_NAME);
        if (writeFlagFile.exists())
        {
            SdkConfig.fileLogEnabled = true;
        }
        else
        {
            SdkConfig.fileLogEnabled = false;
        }
    }
}
