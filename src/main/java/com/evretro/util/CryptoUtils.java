/*
 * Provides an MD5 hex digest and a pair of string encrypt and decrypt calls that share one lazily
 * created AES key. encryptString writes a fresh nonce before the sealed text, and decryptString
 * reads it back from the first 12 bytes, so both must keep that layout. The entity bytes go in as
 * additional authenticated data and are not stored in the output, so the caller must pass the same
 * entity to decrypt.
 */
package com.evretro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.Entity;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests, and the encryption of the secrets kept with the account record: AES-GCM under a key
 * made once per install and kept in the app's private preferences, with the entity (a user name)
 * bound in, so a value decrypts only under the entity it was encrypted for.
 */
public class CryptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String KEY_PREF = "crypto_key";

    private CryptoUtils() {
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Formatter prints a negative byte as unsigned, so -1 becomes ff, and the 16-byte
                // digest always gives 32 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Java requires every platform to provide MD5, so this is not expected; if it happens
            // it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 of the nonce and the sealed text; null for null text.
     */
    public static String encryptString(Context context, String text, Entity entity) {
        if (text == null) return null;
        try {
            byte[] nonce = new byte[12];
            // A new random nonce is made on each call, so the same text encrypts differently each
            // time.
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, nonce));
            cipher.updateAAD(entity.getBytes());
            byte[] sealed = cipher.doFinal(text.getBytes(UTF8));
            // The layout is nonce, then ciphertext, then the 16-byte tag. A 5-byte text gives 12 +
            // 5 + 16 = 33 bytes, which is 44 Base64 characters.
            return Base64.encodeToString(ByteBuffer.allocate(nonce.length + sealed.length).put(nonce).put(sealed).array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text, or null when there is none or it was not encrypted here for this entity.
     */
    public static String decryptString(Context context, String encrypted, Entity entity) {
        if (encrypted == null) return null;
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Input that is not Base64, or shorter than 12 bytes, throws IllegalArgumentException,
            // which ends in null below.
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, data, 0, 12));
            cipher.updateAAD(entity.getBytes());
            // A wrong entity, altered data or a different key fails the tag check, and that also
            // yields null.
            return new String(cipher.doFinal(data, 12, data.length - 12), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different key.
     */
    private static synchronized SecretKey key(Context context) throws GeneralSecurityException {
        SharedPreferences prefs = context.getSharedPreferences(KEY_PREF, Context.MODE_PRIVATE);
        String stored = prefs.getString("key", null);
        if (stored == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            stored = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            // commit writes at once, so the key is stored before anything is encrypted with it. If
            // the preference is later cleared, a new key is made and older values decrypt to null.
            prefs.edit().putString("key", stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
