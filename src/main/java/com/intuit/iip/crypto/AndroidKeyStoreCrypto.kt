package com.intuit.iip.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class AndroidKeyStoreCrypto(private val alias: String) : Crypto {

    companion object {
        // Cipher transformation used for both encryption and decryption.
        private const val AES_MODE = "AES/GCM/NoPadding"
    }

    /**
     * Encrypts plaintext and returns the ciphertext together with its IV.
     */
    override fun encrypt(plaintext: ByteArray): EncryptedData {
        val cipher = Cipher.getInstance(AES_MODE)
        // No IV is supplied, so the provider generates a fresh one. It must be kept with the
        // ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        val ciphertext = cipher.doFinal(plaintext)
        val iv = cipher.iv

        return EncryptedData(
            ciphertext,
            iv
        )
    }

    /**
     * Decrypts the encrypted data and returns the plaintext bytes.
     */
    override fun decrypt(encryptedData: EncryptedData): ByteArray {
        val cipher = Cipher.getInstance(AES_MODE)
        // The 128-bit tag length matches the GCM default used on encryption. Altered ciphertext or
        // IV makes doFinal throw.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, encryptedData.iv))

        return cipher.doFinal(encryptedData.data)
    }

    /**
     * Checks to see if alias exists in keystore. If exists, then return that key, or create a new one.
     */
    private val secretKey: SecretKey by lazy {
        // The key is created once per alias and reused across calls and app runs.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        if (keyStore.containsAlias(alias)) {
            (keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry).secretKey
        } else {
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                .apply {
                    // The key is limited to GCM with no padding, matching AES_MODE.
                    init(KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build())
                }
                .generateKey()
        }
    }
}
