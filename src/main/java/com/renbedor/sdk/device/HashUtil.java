/*
 * Gives the MD5 of a string's UTF-8 bytes as 32 lowercase hex digits.
 */
package com.renbedor.sdk.device;

import java.security.MessageDigest;

public class HashUtil
{
    /**
     * MD5 的十六进制小写形式
     */
    public static String hash(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
            {
                // The mask makes each byte 0 to 255, and %02x pads it, so 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            // MD5 and UTF-8 are required on every Java platform, so the checked exceptions become
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
