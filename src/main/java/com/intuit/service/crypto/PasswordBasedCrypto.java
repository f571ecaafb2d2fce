/*
 * Encrypts with AES/CBC/PKCS5Padding using a PBKDF2-HMAC-SHA1 key derived from at most the first
 * 16 characters of the authorization client's refresh token, a salt kept in user preferences, 1000
 * iterations and 256 bits. Each encryption draws a fresh random IV and serializes the IV and
 * ciphertext as an EncryptionBean, the same layout used by the key store implementation.
 * Crypto.getKey derives the key once per instance, so data encrypted under a different token or
 * salt does not decrypt with it.
 */
package com.intuit.service.crypto;

import android.content.Context;

import androidx.annotation.NonNull;

import com.intuit.service.ApplicationContext;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.AuthorizationClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class PasswordBasedCrypto extends Crypto
{
    private static final String LOG_TAG = PasswordBasedCrypto.class.getSimpleName();
    /**
     * Preference key under which the Base64-encoded salt is stored.
     */
    public static final String ENCRYPTION_SALT = "ENCRYPTION_SALT";

    /**
     * Source of the random bytes for both IVs and salts.
     */
    private SecureRandom random = new SecureRandom();

    PasswordBasedCrypto(Context context)
    {
        super(context);
    }

    @Override
    protected byte[] encrypt(byte[] bytes) throws Exception
    {
        Cipher cipher = getCipher();
        // The IV is one block long, which for AES is 16 bytes.
        byte[] iv = new byte[cipher.getBlockSize()];
        random.nextBytes(iv);
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), ivParams);
        byte[] encryptedData = cipher.doFinal(bytes);

        EncryptionBean encryptionBean = new EncryptionBean(iv, encryptedData);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(encryptionBean);
        oos.close();

        // These are the raw serialized bytes; Crypto.encrypt applies the Base64 encoding.
        byte[] base64Encrypted = baos.toByteArray();

        return base64Encrypted;
    }

    @Override
    protected byte[] decrypt(byte[] encrypted) throws Exception
    {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encrypted);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        EncryptionBean encryptionBean = (EncryptionBean)objectInputStream.readObject();
        objectInputStream.close();

        Cipher cipher = getCipher();
        AlgorithmParameterSpec spec = new IvParameterSpec(encryptionBean.getIv());
        cipher.init(Cipher.DECRYPT_MODE, getKey(), spec);
        byte[] decrypted = cipher.doFinal(encryptionBean.getEncryptedData());

        return decrypted;
    }

    private Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException
    {
        // In Java providers, PKCS5Padding pads AES's 16-byte blocks.
        String algorithm = "AES" + "/" + "CBC" + "/" + "PKCS5Padding";
        return Cipher.getInstance(algorithm);
    }

    @Override
    @NonNull
    protected Key generateKey() throws Exception
    {
        byte[] salt = getSalt();
        int keyLength = getKeyLength();
        String seed = getSeed();

        SecretKey secretKey;
        {
            // 1000 iterations producing a 256-bit key.
            PBEKeySpec keySpec = new PBEKeySpec(seed.toCharArray(), salt, 1000, keyLength);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            secretKey = keyFactory.generateSecret(keySpec);
        }

        // The factory's key is rewrapped as an AES key, since the cipher is initialised with an
        // AES key.
        return new SecretKeySpec(secretKey.getEncoded(), "AES");
    }

    byte[] getSalt()
    {
        // When no salt is stored, fromBase64 receives null and returns null, so a new salt is
        // generated.
        byte[] salt = fromBase64(UserPreferences.getInstance(context).getString(ENCRYPTION_SALT));

        if(salt == null)
        {
            salt = generateSalt();
            // The salt is stored so that later key derivations use the same salt.
            UserPreferences.getInstance(context).put(ENCRYPTION_SALT, toBase64(salt));
        }

        return salt;
    }

    byte[] generateSalt()
    {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        return salt;
    }

    @NonNull
    String getSeed() throws Exception
    {
        // Relies on the context being the ApplicationContext that Crypto.getInstance passes in.
        ApplicationContext applicationContext = (ApplicationContext)context;
        AuthorizationClient authorizationClient = applicationContext.getAuthorizationClient();
        String seed = authorizationClient.getSecureData().getRefreshToken();
        // For example, a 40-character token yields its first 16 characters, while a 10-character
        // token is used whole.
        return (seed.length() >= 16) ? seed.substring(0, 16) : seed;
    }

    int getKeyLength()
    {
        return 256;
    }
}
