package com.nd.up91.core.util;

import android.util.Base64;

/**
 * Base64 文本编码，用于 HTTP Basic 授权头
 */
public class Base64Coder {

    /**
     * Standard Base64 of the string's bytes, on one line with no wraps.
     */
    public static String encodeString(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
}
