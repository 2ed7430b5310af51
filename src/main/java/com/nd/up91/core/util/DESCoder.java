/*
 * Encrypts and decrypts byte arrays with DES in CBC mode. Both entry points go through doFinal,
 * which builds a new key and Cipher on each call, so calls share no state. Any failure from the
 * key, IV or padding comes out as the thrown Exception.
 */
package com.nd.up91.core.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding, as the 91 packet protocol uses it. DES takes the first 8 bytes of the key
 * and of the iv.
 */
public class DESCoder {
    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static byte[] encrypt(byte[] iv, byte[] data, byte[] key) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, iv, data, key);
    }

    public static byte[] decrypt(byte[] iv, byte[] data, byte[] key) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, iv, data, key);
    }

    private static byte[] doFinal(int mode, byte[] iv, byte[] data, byte[] key) throws Exception {
        // DESKeySpec needs at least 8 bytes of key; a shorter key throws InvalidKeyException.
        Key secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESKeySpec(key));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is the first 8 bytes of iv; an array shorter than 8 throws
        // IllegalArgumentException.
        cipher.init(mode, secretKey, new IvParameterSpec(iv, 0, 8));
        // On decryption, a wrong key or IV usually fails the padding check and throws
        // BadPaddingException instead of returning garbage.
        return cipher.doFinal(data);
    }
}
