/*
 * Converts bytes to and from Base64 text without line breaks, held as char arrays.
 */
package com.renbedor.sdk.device;

import android.util.Base64;

/**
 * 本地存储值的文本形式（Base64）
 */
public class Codec
{
    public static char[] encode(byte[] bytes)
    {
        return Base64.encodeToString(bytes, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(char[] chars)
    {
        return Base64.decode(new String(chars), Base64.NO_WRAP);
    }
}
