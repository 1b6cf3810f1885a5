/*
 * Encrypts and decrypts protocol text with AES in ECB mode with PKCS5 padding, using a fixed key
 * and carrying the cipher text as Base64 without line breaks. Each call builds its own Cipher, so
 * no cipher state is shared between calls.
 */
package com.jalrevex.jingycf.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encoding: AES/ECB/PKCS5Padding with the shared key, Base64 text.
 * Failures are returned as unchecked exceptions, because callers catch only JSONException or Exception.
 */
public class AES {
    private static final String KEY = "jingycf.protocol";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String text) {
        try {
            // UTF-8 is used on both sides, so Chinese text survives a round trip.
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key string's 16 UTF-8 bytes give a 128-bit AES key; a key of a byte length AES does
        // not accept would make init throw.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
