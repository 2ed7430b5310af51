package com.nd.up91.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.up91.common.android.helper.L;

/**
 * Base64 文本与图片的转换
 */
public class Base64Helper {

    /**
     * Decodes a Base64 image (such as the verify code) into a Bitmap; text that is not Base64 or
     * not an image gives null.
     */
    public static Bitmap stringtoBitmap(String string) {
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            L.w(Base64Helper.class, "not Base64: " + e);
            return null;
        }
    }
}
