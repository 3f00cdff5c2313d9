/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as Base64 text. Any non-empty
 * string key is turned into a 128-bit key through MD5.
 */
package com.renbedor.sdk.device;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils
{
    public static String encrypt(String text, String key) throws Exception
    {
        // Takes the UTF-8 bytes, encrypts them, then Base64-encodes the result.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) throws Exception
    {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws Exception
    {
        if (key == null || key.length() == 0)
        {
            throw new IllegalArgumentException("no key");
        }
        // The 16-byte MD5 digest gives an AES-128 key, so a key string of any length works.
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        // PKCS5 padding rounds the ciphertext up to 16-byte blocks, so a 5-byte text gives 16
        // bytes, which is 24 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }
}
