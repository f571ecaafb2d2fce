/*
 * Derives a database password with the Android keystore and returns the strings the caller must
 * store to recover it later. Below API 23, an RSA pair in the keystore wraps a random 16-byte AES
 * key. That AES key, in ECB mode, encrypts a random 20-character password. From API 23, a
 * keystore-held AES key in GCM mode encrypts the password, and the caller stores the ciphertext
 * and the IV. Passing the stored strings back on a later call decrypts the same password, and both
 * suspend entry points do their keystore work on Dispatchers.Default.
 */
package com.intuit.datalayer.utils

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DatabaseEncryptionHelper {

    const val CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_RSA = "AndroidOpenSSL"
    const val CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_AES = "BC"
    const val KEYSTORE_ALIAS = "datalayer_persistence_database_alias"
    const val RSA_ENCRYPTION_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    const val AES_PRE_M_ENCRYPTION_TRANSFORMATION = "AES/ECB/PKCS7Padding"
    const val AES_M_ENCRYPTION_TRANSFORMATION = "AES/GCM/NoPadding"
    const val DATA_LAYER_SHARED_PREFS_KEY_PASSWORD = "datalayer_persistence_database_shared_prefs_password"
    const val DATA_LAYER_SHARED_PREFS_KEY_AES = "datalayer_persistence_database_shared_prefs_aes"
    const val DATA_LAYER_SHARED_PREFS_KEY_IV = "datalayer_persistence_database_shared_prefs_iv"


    /**
     * Draws each of the length characters from 62 letters and digits with a SecureRandom-backed
     * Random, so 20 characters give about 119 bits of entropy; a length of 0 or less gives an
     * empty string.
     */
    internal fun getRandomString(length: Int) : String {
        val charPool : List<Char> = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        val random = SecureRandom().asKotlinRandom()
        return (1..length)
                .map { charPool.random(random) }
                .joinToString("")
    }

    /**
     * Creates the pair only when the alias is absent, so a previously wrapped AES key stays
     * decryptable; the self-signed certificate runs from now for 30 years. It must run before
     * rsaEncryptPreM or rsaDecryptPreM, which read this entry.
     */
    internal fun generateRSAPairsIfNecessaryPreM(keyStore: KeyStore, context: Context) {
        if (!keyStore.containsAlias(KEYSTORE_ALIAS)) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 30)

            val keySpec = KeyPairGeneratorSpec.Builder(context)
                    .setAlias(KEYSTORE_ALIAS)
                    .setSubject(X500Principal("CN=$KEYSTORE_ALIAS"))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()

            val kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            kpGenerator.initialize(keySpec)
            kpGenerator.generateKeyPair()
        }
    }

    @Suppress("NestedBlockDepth")
    private fun rsaEncryptPreM(keyStore: KeyStore, secret: ByteArray): ByteArray {
        // The safe cast yields null when the alias is missing or holds a different entry type;
        // encryption uses the certificate's public key, so only the keystore's private key can
        // unwrap the result.
        val privateKeyEntry = keyStore.getEntry(KEYSTORE_ALIAS, null) as? KeyStore.PrivateKeyEntry
        val inputCipher = Cipher
                .getInstance(RSA_ENCRYPTION_TRANSFORMATION, CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_RSA)

        inputCipher.init(
                Cipher.ENCRYPT_MODE,
                privateKeyEntry?.certificate?.publicKey
        )

        val outputStream = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(outputStream, inputCipher)
        cipherOutputStream.write(secret)
        // Closing the stream finishes the cipher and writes the single padded RSA block into
        // outputStream; before close, outputStream holds nothing.
        cipherOutputStream.close()

        return outputStream.toByteArray()
    }

    private fun rsaDecryptPreM(keyStore: KeyStore, encrypted: ByteArray): ByteArray {
        val privateKeyEntry = keyStore.getEntry(KEYSTORE_ALIAS, null) as? KeyStore.PrivateKeyEntry
        val output = Cipher
                .getInstance(RSA_ENCRYPTION_TRANSFORMATION, CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_RSA)

        output.init(
                Cipher.DECRYPT_MODE,
                privateKeyEntry?.privateKey
        )

        val cipherInputStream = CipherInputStream(
                encrypted.inputStream(),
                output
        )

        // Reads decrypted bytes one at a time until the stream reports -1; for a wrapped 16-byte
        // AES key this yields 16 bytes.
        val values = mutableListOf<Byte>()

        var nextByte: Int

        do {
            nextByte = cipherInputStream.read()
            if (nextByte != -1) {
                values.add(nextByte.toByte())
            }
        } while (nextByte != -1)

        return values.toByteArray()
    }

    /**
     * Reverses createAndEncryptAESKeyIfNecessary: Base64 decode, RSA unwrap, then use the raw
     * bytes as the AES key.
     */
    private fun getSecretKeyPreM(keyStore: KeyStore, encodedKey: String): Key {
        val decoded = Base64.decode(encodedKey, Base64.DEFAULT)
        val decryptedAESKey = rsaDecryptPreM(keyStore, decoded)
        return SecretKeySpec(decryptedAESKey, "AES")
    }

    /**
     * Each call unwraps the AES key again through RSA, and the ciphertext is returned
     * Base64-encoded.
     */
    private fun encryptPreM(keyStore: KeyStore, input: ByteArray, encodedAESKey: String): String {
        val cipher = Cipher
                .getInstance(AES_PRE_M_ENCRYPTION_TRANSFORMATION, CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_AES)

        cipher.init(Cipher.ENCRYPT_MODE, getSecretKeyPreM(keyStore, encodedAESKey))

        return Base64.encodeToString(cipher.doFinal(input), Base64.DEFAULT)
    }

    /**
     * Expects raw ciphertext bytes, so the caller decodes Base64 first.
     */
    internal fun decryptPreM(keyStore: KeyStore, encrypted: ByteArray, encodedAESKey: String): ByteArray {
        val cipher = Cipher
                .getInstance(AES_PRE_M_ENCRYPTION_TRANSFORMATION, CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_AES)

        cipher.init(Cipher.DECRYPT_MODE, getSecretKeyPreM(keyStore, encodedAESKey))

        return cipher.doFinal(encrypted)
    }

    /**
     * Returns the plain password first and its encrypted Base64 form second.
     */
    internal fun createAndEncryptPasswordPreM(keyStore: KeyStore, encodedAESKey: String) : Pair<String, String> {
        val password = getRandomString(20)
        val bytes = password.toByteArray(Charset.defaultCharset())
        return Pair(password, encryptPreM(keyStore, bytes, encodedAESKey))
    }

    /**
     * Creates a new 128-bit AES key on every call without checking for an existing one; the
     * RSA-wrapped bytes are Base64-encoded without line breaks, which getSecretKeyPreM decodes.
     */
    internal fun createAndEncryptAESKeyIfNecessary(keystore: KeyStore) : String {
        val secret = ByteArray(16)
        SecureRandom().nextBytes(secret)
        return Base64.encodeToString(rsaEncryptPreM(keystore, secret), Base64.NO_WRAP)
    }

    // Before API 23 the AES key is wrapped with an RSA key pair held in the Android keystore.
    @Suppress("NestedBlockDepth")
    suspend fun getDatabasePasswordPreM(
            context: Context,
            encodedPassword: String?,
            encodedAESKey: String?
    ) : DatabaseInfoPreM = withContext(Dispatchers.Default) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")

        keyStore.load(null)

        generateRSAPairsIfNecessaryPreM(keyStore, context)

        // A null or empty stored key produces a freshly wrapped one, which is returned so the
        // caller can persist it.
        val encodeAESKey = if (encodedAESKey.isNullOrEmpty()) {
            createAndEncryptAESKeyIfNecessary(keystore = keyStore)
        } else {
            encodedAESKey
        }

        // With no stored password a new one is created; otherwise the stored one is decrypted and
        // the inputs are returned unchanged.
        return@withContext if (encodedPassword.isNullOrEmpty()) {
            val passwords = createAndEncryptPasswordPreM(keyStore, encodeAESKey)
            DatabaseInfoPreM(
                password = passwords.first,
                encodedPasswordToStore = passwords.second,
                encodedAESKeyToStore = encodeAESKey
            )
        } else {
            val decodedPassword = Base64.decode(encodedPassword, Base64.NO_WRAP)
            DatabaseInfoPreM(
                password = decryptPreM(
                    keyStore,
                    decodedPassword,
                    encodeAESKey
                ).toString(Charset.defaultCharset()),
                encodedPasswordToStore = encodedPassword,
                encodedAESKeyToStore = encodeAESKey
            )
        }
    }

    /**
     * Returns null when the alias is absent or holds a non-secret entry, such as an RSA pair made
     * by the pre-API-23 path.
     */
    internal fun getSecretKeyM(): SecretKey? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")

        keyStore.load(null)

        return (keyStore.getEntry(KEYSTORE_ALIAS, null) as? KeyStore.SecretKeyEntry)?.secretKey
    }

    /**
     * The key is created inside the keystore under KEYSTORE_ALIAS and allows only GCM without
     * padding, which matches AES_M_ENCRYPTION_TRANSFORMATION.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    internal fun generateSecretKeyM(): SecretKey {
        val keyGenerator: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        keyGenerator.init(
                KeyGenParameterSpec.Builder(
                        KEYSTORE_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
        )

        return keyGenerator.generateKey()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    suspend fun getDatabasePasswordM(
            encodedPassword: String?,
            encodedIV: String?
    ): DatabaseInfoM = withContext(Dispatchers.Default) {
        // Reuses an existing key so that previously stored passwords can still be decrypted.
        val key = getSecretKeyM() ?: generateSecretKeyM()

            val cipher = Cipher.getInstance(AES_M_ENCRYPTION_TRANSFORMATION)

            // Decryption needs both stored values; if either is missing, a new password is
            // generated instead.
            return@withContext if (encodedIV.isNullOrEmpty() || encodedPassword.isNullOrEmpty()){
                val password = getRandomString(20)
                // No IV is supplied, so the cipher picks a random one; it must be read and stored
                // because decryption cannot proceed without it.
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val iv = cipher.iv
                // GCM appends a 16-byte tag, so the 20-byte password becomes 36 bytes of
                // ciphertext before Base64.
                val encodedWithIV = Base64.encodeToString(cipher.doFinal(password.toByteArray(Charset.defaultCharset())),
                        Base64.NO_WRAP)

                DatabaseInfoM(
                        password = password,
                        encodedPasswordToStore = encodedWithIV,
                        encodedIvToStore = Base64.encodeToString(iv, Base64.NO_WRAP)
                )
            } else {
                // The tag length of 128 bits must match encryption, and doFinal throws if the IV
                // or ciphertext has changed.
                cipher.init(
                        Cipher.DECRYPT_MODE,
                        key,
                        GCMParameterSpec(128, Base64.decode(encodedIV, Base64.NO_WRAP))
                )

                DatabaseInfoM(
                        password = cipher.doFinal(Base64.decode(encodedPassword, Base64.NO_WRAP))
                                .toString(Charset.defaultCharset()),
                        encodedPasswordToStore = encodedPassword,
                        encodedIvToStore = encodedIV
                )
            }
        }
}
