package com.renbedor.sdk.device;

import android.content.Context;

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

    public static void debug(String tag, String conent)
    {
        writeLog("debug", tag, conent);
    }

    public static void info(String tag, String conent)
    {
        writeLog("info ", tag, conent);
    }

    public static void warn(String tag, String conent)
    {
        writeLog("warn ", tag, conent);
    }

    public static void error(String tag, String conent)
    {
        writeLog("error", tag, conent);
    }

    private static void writeLog(String mylogtype, String tag, String text)// 新建或打开日志文件
    {
        Date nowtime = new Date();
        String needWriteFiel = dateFormat.format(nowtime);
        String needWriteMessage = dateTimeFormat.format(nowtime) + "    " + mylogtype + "    "
                + tag + "    " + text;
        File file = new File(logDir, needWriteFiel + logFileName);
        try
        {
            FileWriter filerWriter = new FileWriter(file, true);
            try (BufferedWriter bufWriter = new BufferedWriter(filerWriter))
            {
                bufWriter.write(needWriteMessage);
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
        File writeFlagFile = new File(StorageUtils.getStorageDir(c), "/Cw_Write_File_Log");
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
