/*
 * Converts strings for encryption: encrypt turns UTF-8 text into bytes, passes them to the
 * subclass's byte-level encrypt, and returns Base64 without line breaks, and decrypt reverses
 * those steps. getInstance lazily creates one process-wide instance with double-checked locking.
 * It picks the key-store implementation on API 23 and newer, except on devices whose manufacturer
 * is huawei, and the password-based one otherwise. Each instance obtains its key once from the
 * subclass's generateKey and caches it.
 */
package com.intuit.service.crypto;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.Key;

public abstract class Crypto
{
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile Crypto _instance;

    protected Context context;
    private Key key;

    Crypto(Context context)
    {
        this.context = context;
    }

    public String encrypt(String value) throws Exception
    {
        byte[] bytes = value.getBytes(Charset.forName("UTF-8"));
        byte[] encrypted = encrypt(bytes);
        return toBase64(encrypted);
    }

    public String decrypt(String base64String) throws Exception
    {
        byte[] encrypted = fromBase64(base64String);
        byte[] decrypted = decrypt(encrypted);
        return new String(decrypted, Charset.forName("UTF-8"));
    }

    @NonNull
    protected Key getKey() throws Exception
    {
        // The key is created on first use and reused for every later call on this instance.
        if(key == null) {
            key = generateKey();
        }

        return key;
    }

    protected abstract byte[] encrypt(byte[] bytes) throws Exception;
    protected abstract byte[] decrypt(byte[] encrypted) throws Exception;
    @NonNull
    protected abstract Key generateKey() throws Exception;

    public String toBase64(byte[] bytes)
    {
        String encoded = null;

        // Null input gives null instead of throwing; NO_WRAP keeps the output on one line.
        if(bytes != null)
        {
            encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }

        return encoded;
    }

    public byte[] fromBase64(String string)
    {
        byte[] decoded = null;

        if(string != null)
        {
            decoded = Base64.decode(string, Base64.NO_WRAP);
        }

        return decoded;
    }

    public static Crypto getInstance(Context context)
    {
        if(_instance == null)
        {
            synchronized(Crypto.class)
            {
                if(_instance == null)
                {
                    // The application context is kept rather than the one passed in, because the
                    // instance lives as long as the process.
                    Context applicationContext = context.getApplicationContext();

                    if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!Build.MANUFACTURER.equalsIgnoreCase("huawei")))
                    {
                        _instance = new KeyChainCrypto(applicationContext);
                    }
                    else
                    {
                        _instance = new PasswordBasedCrypto(applicationContext);
                    }
                }
            }
        }

        return _instance;
    }
}
