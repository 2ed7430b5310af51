/*
 * Each call builds its own Cipher and key, so the static methods share no state, and decrypt only
 * reverses encrypt when it gets the same phrase.
 */
package com.up91.common.android.helper;

import com.nd.up91.core.util.HexCoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.security.MessageDigest;

/**
 * AES with a key made from a pass phrase (its MD5); the cipher text is upper-case hex.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String key, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        // Hex keeps the cipher bytes printable, at two characters per byte.
        return HexCoder.encodeHex(cipher.doFinal(plain.getBytes("UTF-8")));
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        return new String(cipher.doFinal(HexCoder.decodeHex(cipherText)), "UTF-8");
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        // An MD5 digest is always 16 bytes, so the key is AES-128 for any phrase length, whether
        // the phrase has 3 characters or 100.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }
}
