/*
 * Encrypts bytes with AES in CBC mode with PKCS7 padding, using a key stored in the Android key
 * store under KEY_NAME and created on first use. On each encryption the cipher generates the IV,
 * and the IV and ciphertext are then Java-serialized together as an EncryptionBean. Decryption
 * deserializes that bean and passes its IV back to the cipher.
 */
package com.intuit.service.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

@TargetApi(Build.VERSION_CODES.M)
public class KeyChainCrypto extends Crypto
{
    private static final String LOG_TAG = KeyChainCrypto.class.getSimpleName();
    /**
     * Key store alias; a different alias leads to a new key, and data encrypted under the old key
     * cannot be decrypted.
     */
    public static final String KEY_NAME = "Mint";

    KeyChainCrypto(Context context)
    {
        super(context);
    }

    @Override
    protected byte[] encrypt(byte[] bytes) throws Exception
    {
        Cipher cipher = getCipher();
        // No IV is passed because key store keys require randomized encryption by default, so the
        // cipher generates one, which is read back on the next line.
        cipher.init(Cipher.ENCRYPT_MODE, getKey());
        byte[] iv = cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();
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
        // CBC decryption needs the same IV that was used for encryption, which is why it is stored
        // in the bean.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), spec);
        byte[] decrypted = cipher.doFinal(encryptionBean.getEncryptedData());

        return decrypted;
    }

    private Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException
    {
        // Produces "AES/CBC/PKCS7Padding", the block mode and padding the key is restricted to
        // when it is created.
        String algorithm = KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
        return Cipher.getInstance(algorithm);
    }

    @Override
    @NonNull
    protected Key generateKey() throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded before it is used; it takes no input stream.
        keyStore.load(null);
        Key key = keyStore.getKey(KEY_NAME, null);
        // getKey returns null when the alias does not exist yet, and a new key is generated in
        // that case.
        return (key != null) ? key : createKeyInKeyStore();
    }

    private Key createKeyInKeyStore() throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is limited to encryption and decryption, and the next line restricts it to CBC
        // with PKCS7 padding.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
        KeyGenParameterSpec spec = builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build();
        keyGenerator.init(spec);
        return keyGenerator.generateKey();
    }
}
