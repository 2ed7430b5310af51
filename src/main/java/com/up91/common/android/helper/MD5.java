package com.up91.common.android.helper;

import com.nd.up91.core.util.HexCoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as upper-case hex strings.
 */
public class MD5 {

    /** Salt that 91 accounts append to a password before hashing it (GBK bytes). */
    private static final String PWD_SALT_91 = "\uff0c\u3002fdjf,jkgfkl";

    /**
     * MD5 of the UTF-8 bytes of text.
     */
    public static String toMd5(String text) {
        try {
            return toMd5(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toMd5(byte[] data) {
        try {
            return HexCoder.encodeHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hashes a plain password the way 91 accounts do: MD5 of the GBK bytes of password + salt,
     * the same as the ND91 packet login.
     */
    public static String Encrypt_MD5_Pwd(String password) {
        try {
            return toMd5((password + PWD_SALT_91).getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
