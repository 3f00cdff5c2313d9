/*
 * Small string helpers for random strings, emptiness checks, size formatting and lenient long
 * parsing.
 */
package com.renbedor.sdk.device;

import java.util.Random;

public final class StringUtils
{
    private static Random random = new Random();

    /**
     * Digits appear twice in these 72 characters, so each digit is drawn with probability 2/72 and
     * each letter with 1/72.
     */
    private static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * 随机字符串
     * 
     * @param keyLen
     * @return
     */
    public static String randomString(int keyLen)
    {
        if (keyLen < 1)
        {
            return null;
        }
        char[] randBuffer = new char[keyLen];
        for (int i = 0; i < randBuffer.length; i++)
        {
            randBuffer[i] = alphabet[random.nextInt(alphabet.length)];
        }
        return new String(randBuffer);
    }

    public static boolean isEmpty(String s)
    {
        return (s == null || s.length() == 0 || "".equals(s));
    }

    public static String formatKbOrMb(long size)
    {
        // Rounds to one decimal: 1536 gives 1.5K, 500 gives 0.5K, and 1,572,864 gives 1.5M.
        return (size < 1024 * 1024)
                ? String.valueOf(Math.round(size / 1024f * 10) / 10f) + "K"
                : String.valueOf(Math.round(size / 1024f / 1024f * 10) / 10f)
                        + "M";
    }

    public static long parseLong(String data)
    {
        long result = 0L;
        try
        {
            // Null or unparsable input, including values out of long range, returns 0, so a result
            // of 0 cannot tell a failure from a real zero.
            result = Long.parseLong(data);
        }
        catch (NumberFormatException e)
        {
        }
        return result;
    }
}
