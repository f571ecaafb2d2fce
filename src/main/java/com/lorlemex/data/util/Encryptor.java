/*
 * Encrypts and decrypts strings with an AES key built from the device id and Build fields,
 * returning ciphertext as single-line Base64. Both cipher objects are created lazily on first need
 * and shared across calls; each doFinal is synchronized on its cipher. Two maps memoize
 * plain-to-encrypted and encrypted-to-plain pairs, and each successful call fills both. A
 * decryption failure broadcasts "MintDecryptionError", wipes the DAO caches and preferences,
 * records the error, and throws DecryptionError.
 */
package com.lorlemex.data.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.service.Log;
import com.lorlemex.data.mm.AbstractDao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
    /**
     * Volatile so a cipher assigned on one thread is seen by others checking for null.
     */
    private static volatile Cipher encryptCipher;
    private static volatile Cipher decryptCipher;
    /**
     * Memo maps filled together by both directions; null until first use or after clearCache.
     */
    private static Map<String, String> encryptMap;
    private static Map<String, String> decryptMap;

    private static void createCiphers(Context context) {
        try {
            String deviceId = com.lorlemex.util.DataUtils.getDeviceId(context);
            if (deviceId == null)
                deviceId = "noandroidid";

            String serialNum = deviceId;
            // The first eight characters become the serial part; the remainder, if any, is placed
            // after Build.DEVICE.
            if (deviceId.length() > 8)
                serialNum = deviceId.substring(0, 8);

            String secret;
            if (deviceId.length() > 8)
                secret = serialNum + ":" + Build.DEVICE + ":" + deviceId.substring(8)
                        + Build.MANUFACTURER + ":" + Build.MODEL + "@#$#@%#%#@%$@^";
            else
                secret = serialNum + ":" + Build.DEVICE + ":" + Build.MANUFACTURER
                        + ":" + Build.MODEL + "@#$#@%#%#@%$@^";

            byte secretBytes[] = secret.getBytes();
            // Key length follows the secret's byte length: over 32 bytes gives a 32-byte key, over
            // 24 gives 24, otherwise 16; e.g. a 40-byte secret yields 32, a 30-byte one 24, a
            // 20-byte one 16.
            int len = 16;
            if (secretBytes.length > len * 2) {
                len *= 2;
            }
            else if (secretBytes.length > 24) {
                len = 24;
            }
            byte encodeBytes[] = new byte[len];
            System.arraycopy(secretBytes, 0, encodeBytes, 0, len);
            SecretKeySpec key = new SecretKeySpec(encodeBytes, "AES");
            Cipher newEncryptCipher = Cipher.getInstance("AES");
            newEncryptCipher.init(Cipher.ENCRYPT_MODE, key);
            Cipher newDecryptCipher = Cipher.getInstance("AES");
            newDecryptCipher.init(Cipher.DECRYPT_MODE, key);
            decryptCipher = newDecryptCipher;
            encryptCipher = newEncryptCipher;
        }
        catch (Exception e) {
            // Failures are only logged, leaving both cipher fields as they were.
            Log.e("com.lorlemex.data", "Security exception creating ciphers", e);
        }
    }

    /**
     * Encrypts specified string
     */
    public static String encryptString(Context context, String inputString) {
        String resultString = null;
        // Null and empty inputs pass through unencrypted.
        if (inputString == null || inputString.length() == 0) {
            return inputString;
        }

        try {
            Map<String, String> encMap = encryptMap;
            Map<String, String> decMap = decryptMap;
            // If either map is missing both are replaced, so the pair always starts empty
            // together; the lookup is skipped in that case.
            if (encMap == null || decMap == null) {
                encMap = new ConcurrentHashMap<>();
                decMap = new ConcurrentHashMap<>();
                encryptMap = encMap;
                decryptMap = decMap;
            }
            else {
                resultString = encMap.get(inputString);
            }
            if (resultString == null) {
                if (encryptCipher == null) {
                    createCiphers(context);
                }
                byte[] utf8Bytes = inputString.getBytes("UTF-8");
                byte[] encBytes;
                // A Cipher object is not safe for concurrent use, so calls on the shared instance
                // are serialized.
                synchronized (encryptCipher) {
                    encBytes = encryptCipher.doFinal(utf8Bytes);
                }
                resultString = new String(
                    Base64.encode(encBytes, Base64.NO_WRAP), "UTF-8");
                // Storing the reverse pair lets a later decryptString of this output return from
                // the cache.
                encMap.put(inputString, resultString);
                decMap.put(resultString, inputString);
            }
        }
        catch (Exception e) {
            Log.e("com.lorlemex.data", "failed encryption", e);
            // The logged cause is not attached to the thrown exception.
            throw new RuntimeException();
        }

        return resultString;
    }

    /** Encrypts with the application's context. */
    public static String encryptString(String inputString) {
        return encryptString(App.getInstance(), inputString);
    }

    /** Decrypts with the application's context. */
    public static String decryptString(String encString) {
        return decryptString(App.getInstance(), encString);
    }

    public static class DecryptionError extends RuntimeException {
    }

    public static String decryptString(Context context, String encString) {
        // Null and empty inputs pass through unchanged; a null context yields an empty string.
        if (encString == null || encString.length() == 0) {
            return encString;
        }
        if (context == null) {
            return "";
        }

        String resultString;
        try {
            if (decryptMap == null) {
                encryptMap = new ConcurrentHashMap<>();
                decryptMap = new ConcurrentHashMap<>();
            }
            else {
                resultString = decryptMap.get(encString);
                if (resultString != null) {
                    return resultString;
                }
            }
            if (decryptCipher == null) {
                createCiphers(context);
            }
            byte[] encBytes = Base64.decode(encString, Base64.NO_WRAP);
            byte[] utf8Bytes;
            synchronized(decryptCipher) {
                utf8Bytes = decryptCipher.doFinal(encBytes);
            }
            resultString = new String(utf8Bytes, "UTF-8");
            // Both maps are filled so a later encryptString of the result returns this exact
            // ciphertext from cache.
            encryptMap.put(resultString, encString);
            decryptMap.put(encString, resultString);
        }
        catch (Exception e) {
            Log.e("com.lorlemex.data", "failed decryption:"+encString, e);

            // Notify listeners, then wipe the local cache and preferences
            Intent stopServiceIntent = new Intent("MintDecryptionError");
            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(stopServiceIntent);
            AbstractDao.clearDaos();
            MintSharedPreferences.reallyClearAllPrefs();
            // Set after the full wipe so this flag survives the clearing.
            MintSharedPreferences.setDecryptionError();
            throw new DecryptionError();
        }

        return resultString;
    }

    /**
     * Drops both memo maps so the next call recreates them; the ciphers are kept.
     */
    public static void clearCache() {
        if (encryptMap != null) {
            encryptMap.clear();
            encryptMap = null;
        }
        if (decryptMap != null) {
            decryptMap.clear();
            decryptMap = null;
        }
    }
}
