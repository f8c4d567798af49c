/*
 * Stores string values in app-private SharedPreferences, encrypted with AES-CBC under a key
 * derived from a provider id. getInstance hands out one shared object, and init must run on it
 * before any write or read, since init sets the key that encrypt and decrypt use. writeSimple
 * encrypts and stores a value, readSimple loads and decrypts it, and removeSimple deletes the
 * entry. Each stored value is the Base64 of a random 16-byte IV followed by the ciphertext.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Handle encrypted storage and retrieval.
 */

public class SecureStorage
{
    public static final String TAG = "SecureStorage";

    /**
     * Salt fed to PBKDF2 in init; changing it derives a different key, so values written earlier
     * no longer decrypt and readSimple returns the default instead.
     */
    private String encryptSalt = "HNbDhtT9gCoFkxsK94rD";
    /**
     * AES key set by init; it stays null until init succeeds, and with no key every encrypt and
     * decrypt fails inside its catch.
     */
    private SecretKey encryptKey;

    private static SecureStorage instance;

    private SecureStorage()
    {}

    /**
     * Creates the single instance on the first call; later calls return that same object, so the
     * key set by init is shared by all callers.
     */
    public static SecureStorage getInstance()
    {
        if(instance == null)
        {
            instance = new SecureStorage();
        }

        return instance;
    }

    /**
     * Derives a 256-bit (32-byte) AES key from providerId using PBKDF2 with HMAC-SHA256 and 65536
     * iterations. Any failure, including a null providerId, is only logged and leaves the previous
     * key in place.
     */
    public void init(String providerId)
    {
        try
        {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            PBEKeySpec keySpec = new PBEKeySpec(providerId.toCharArray(), encryptSalt.getBytes(), 65536, 256);

            encryptKey = new SecretKeySpec(factory.generateSecret(keySpec).getEncoded(), "AES");
        }
        catch (Exception ex)
        {
            SLog.e(TAG,"Error initializing encryption: " + ex.getMessage(), ex);
        }

    }

    public void writeSimple(@NonNull Context context, @NonNull String name, @NonNull String value)
    {
        SharedPreferences prefs = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);

        String encrypted = encrypt(value);
        // When encryption fails nothing is written, so any value already stored under this name
        // stays as it was.
        if(encrypted == null)
        {
            SLog.e(TAG, "Unable to encrypt content.");
        }
        else
        {
            prefs.edit().putString(name, encrypted).apply();
        }
    }

    public void removeSimple(@NonNull Context context, @NonNull String name)
    {
        SharedPreferences prefs = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);

        if(prefs.contains(name))
        {
            prefs.edit().remove(name).apply();
        }
    }


    /**
     * Returns null for null content or on any failure, such as a missing key. Example: a 5-byte
     * value pads to one 16-byte block, the combined array is 32 bytes, and the Base64 text is 44
     * characters plus the line break that DEFAULT adds.
     */
    private String encrypt(String content)
    {
        if(content == null)
            return null;

        try
        {
            // A fresh random IV on every call means the same value encrypts to different text each
            // time; decrypt reads it back from the first 16 bytes.
            byte[] iv = generateIv();
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, iv);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));

            // Stored value is the IV followed by the ciphertext
            byte[] combined = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);

            return Base64.encodeToString(combined, Base64.DEFAULT);
        }
        catch(Exception ex)
        {
            SLog.e(TAG, "Error writing to encryption: " + ex.getMessage(), ex);
            return null;
        }
    }

    private byte[] generateIv()
    {
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);

        return iv;
    }

    private Cipher getCipher(int mode, byte[] iv) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, encryptKey, new IvParameterSpec(iv));

        return cipher;
    }

    /**
     * Splits the decoded bytes into a 16-byte IV and the ciphertext after it. Input shorter than
     * 16 bytes, a wrong key or bad padding all throw and return defaultValue.
     */
    private String decrypt(String content, String defaultValue)
    {
        if(content == null)
            return defaultValue;

        try
        {
            byte[] combined = Base64.decode(content, Base64.DEFAULT);

            byte[] iv = new byte[16];
            System.arraycopy(combined, 0, iv, 0, 16);

            Cipher cipher = getCipher(Cipher.DECRYPT_MODE, iv);

            byte[] decrypted = cipher.doFinal(combined, 16, combined.length - 16);

            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            SLog.e(TAG, "Error reading from encryption: " + ex.getMessage(), ex);
            return defaultValue;
        }
    }

    public String readSimple(@NonNull Context context, @NonNull String name, String defaultValue)
    {
        String encrypted = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE).getString(name, null);

        if(encrypted == null)
        {
            return defaultValue;
        }

        return decrypt(encrypted, defaultValue);
    }
}
