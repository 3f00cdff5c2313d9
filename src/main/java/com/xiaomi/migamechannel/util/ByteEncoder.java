/*
 * Encodes bytes as URL-safe Base64 on one line, with every "=" padding character turned into ".".
 */
package com.xiaomi.migamechannel.util;

import android.util.Base64;

public final class ByteEncoder {

    public static String encode(final byte[] data) {
    	return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP).replaceAll("=", ".");
    }
}
