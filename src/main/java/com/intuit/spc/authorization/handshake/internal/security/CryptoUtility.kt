/*
 * Groups key derivation, key storage and AES encryption helpers into one stateless object. A
 * random AES key from generatePasswordlessAesKey is wrapped with the RSA public key of a pair kept
 * in the Android key store under one fixed alias, and later unwrapped with the matching private
 * key. generateKeyPair must run first, because it creates that pair. Another route derives the AES
 * key from a password and a salt from getRandomSalt. Either key encrypts data in GCM mode through
 * encryptData, whose EncryptionResult carries the generated IV that decryptData needs back.
 */
package com.intuit.spc.authorization.handshake.internal.security

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

object CryptoUtility {

    /**
     * An iteration counts is required for requesting an AES key using a password.  This count
     * corresponds to the number of iterations the generation function will run to produce the key.
     * A higher presumably should result in a more secure key, but will take longer to produce.
     */
    fun secureKeyIterationCount(): Int{
        // Passed as the iterationCount of generateAesKeyForPassword. Changing it changes every
        // derived key, so a key derived with a new count cannot open data encrypted under the old
        // one.
        return 10000
    }

    /**
     * The size of the AES key we generate from passwords.
     */
    const val AES_KEY_SIZE = 256

    /**
     * This will get a secret AES key given a certain password and the salt.  The salt should be
     * retrieved from calling `getRandomSalt` and stored somewhere.
     */
    @Throws(NoSuchAlgorithmException::class,
            InvalidKeySpecException::class)
    /**
     * Deterministic: the same password, salt and iteration count always yield the same key, so the
     * salt and count must be stored to recreate it.
     */
    fun generateAesKeyForPassword(password: CharArray?, salt: ByteArray?, iterationCount: Int): SecretKey {
        // The key length is given in bits, so AES_KEY_SIZE 256 asks PBKDF2 for 32 bytes of output.
        val keySpec = PBEKeySpec(password, salt, iterationCount, AES_KEY_SIZE)
        val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val keyTmp = keyFactory.generateSecret(keySpec)
        // Rewraps the derived bytes so the key reports the algorithm AES rather than the
        // derivation algorithm, which is what the AES ciphers in encryptData expect.
        return SecretKeySpec(keyTmp.encoded, "AES")
    }

    /**
     * Will generate a random salt to use with the `generateAesKeyForPassword` function.
     */
    fun getRandomSalt(): ByteArray {
        // The salt is 8 random bytes from SecureRandom.
        val bytes = ByteArray(8)
        val random = SecureRandom()
        random.nextBytes(bytes)
        return bytes
    }

    /**
     * Will generate a key for the AndroidKeyStore and store it for later use.
     */
    @JvmStatic
    @Throws(InvalidAlgorithmParameterException::class,
            NoSuchProviderException::class,
            NoSuchAlgorithmException::class,
            KeyStoreException::class,
            IOException::class,
            CertificateException::class)
    /**
     * Idempotent. Loading with null opens the device key store, and an existing alias returns
     * early. Repeated calls therefore never replace the pair that previously wrapped AES keys
     * depend on. The returned store is what the wrap and unwrap methods take.
     */
    fun generateKeyPair(androidContext: Context): KeyStore {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        if (keyStore.containsAlias("com.intuit.spc.authorization.key")) return keyStore
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        // The certificate is valid from now until 30 years from now.
        end.add(Calendar.YEAR, 30)
        val spec = getKeyPairGeneratorSpec(androidContext, start, end)
        val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        generator.initialize(spec)
        // The returned pair is discarded: the generator stores it under the alias, where later
        // getEntry calls find it.
        generator.generateKeyPair()
        return keyStore
    }

    /**
     * Builds the spec naming the alias that the other methods look up. Serial number 1 and the two
     * dates go into the pair's self-signed certificate.
     */
    @Suppress("DEPRECATION")
    private fun getKeyPairGeneratorSpec(context: Context, validityStart: Calendar, validityEnd: Calendar): AlgorithmParameterSpec {
        return KeyPairGeneratorSpec.Builder(context)
                .setAlias("com.intuit.spc.authorization.key")
                .setSubject(X500Principal("CN=com.intuit.spc.authorization.key, O=Intuit, OU=OII, C=US"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(validityStart.time)
                .setEndDate(validityEnd.time)
                .build()
    }

    /**
     * Generate a SecretKey locally.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun generatePasswordlessAesKey(): SecretKey {
        // Random 256-bit key. Its encoded bytes are what encryptPasswordlessAesKey wraps and what
        // getPasswordlessAesKeyFromBytes restores.
        val generator = KeyGenerator.getInstance("AES")
        generator.init(AES_KEY_SIZE)
        return generator.generateKey()
    }

    /**
     * Will rewrap the AES key bytes into a SecretKeySpec.
     */
    fun getPasswordlessAesKeyFromBytes(secretKeyBytes: ByteArray?): SecretKey {
        return SecretKeySpec(secretKeyBytes, "AES")
    }

    /**
     * Encrypts an AES key with the public key and the `KeyStore`.
     */
    @Throws(IOException::class,
            InvalidKeyException::class,
            NoSuchPaddingException::class,
            NoSuchAlgorithmException::class,
            NoSuchProviderException::class,
            UnrecoverableEntryException::class,
            KeyStoreException::class)
    /**
     * The loop runs at most twice. A listed key store error or NullPointerException on the first
     * lookup sets tryCount to 1 and continues. A second such error makes it 2 and rethrows. Any
     * other exception type is rethrown at once.
     */
    fun encryptPasswordlessAesKey(aesKey: ByteArray?, keyStore: KeyStore): ByteArray {
        var tryCount = 0
        while (true) {
            val publicKey: PublicKey = try {
                val keyEntry = keyStore.getEntry("com.intuit.spc.authorization.key",
                        null) as KeyStore.PrivateKeyEntry
                keyEntry.certificate.publicKey
            } catch (e: Exception) {
                // Key store failures are retried once before being rethrown.
                if (!(e is UnrecoverableEntryException ||
                        e is NoSuchAlgorithmException ||
                        e is KeyStoreException ||
                        e is NullPointerException) || ++tryCount == 2) {
                    throw e
                }
                continue
            }
            // Encrypts with the public key from the certificate, so only the key store's private
            // key can unwrap the result.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, cipher)
            cipherOutputStream.write(aesKey)
            // close finishes the cipher. RSA emits its output only at that final step, so without
            // close the result would be empty.
            cipherOutputStream.close()
            return outputStream.toByteArray()
        }
    }

    @Throws(NoSuchAlgorithmException::class,
            InvalidKeyException::class)
    /**
     * HMAC-SHA256 over data. The result is always 32 bytes, whatever the input length.
     */
    fun calculateHmacWithKey(secretKey: SecretKey?, data: ByteArray?): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKey)
        return mac.doFinal(data)
    }

    @Throws(IOException::class,
            InvalidKeyException::class,
            UnrecoverableEntryException::class,
            NoSuchAlgorithmException::class,
            KeyStoreException::class,
            NoSuchProviderException::class,
            NoSuchPaddingException::class)
    /**
     * Same one-retry key store lookup as encryptPasswordlessAesKey, followed by RSA decryption
     * with the private key.
     */
    fun decryptPasswordlessAesKey(encryptedPasswordlessAesKey: ByteArray?, keyStore: KeyStore): ByteArray {
        var tryCount = 0
        while (true) {
            val keyEntry: KeyStore.PrivateKeyEntry = try {
                keyStore.getEntry("com.intuit.spc.authorization.key", null) as KeyStore.PrivateKeyEntry
            } catch (e: Exception) {
                // Key store failures are retried once before being rethrown.
                if (!(e is UnrecoverableEntryException ||
                        e is NoSuchAlgorithmException ||
                        e is KeyStoreException ||
                        e is NullPointerException) || ++tryCount == 2) {
                    throw e
                }
                continue
            }
            val privateKey = keyEntry.privateKey
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            val inputStream = CipherInputStream(ByteArrayInputStream(encryptedPasswordlessAesKey), cipher)
            // The buffer is AES_KEY_SIZE / 8 = 32 bytes, matching a key from
            // generatePasswordlessAesKey, and is filled by a single read.
            val secretKeyBytes = ByteArray(AES_KEY_SIZE / 8)
            inputStream.read(secretKeyBytes)
            inputStream.close()
            return secretKeyBytes
        }
    }

    @Throws(NoSuchAlgorithmException::class,
            NoSuchPaddingException::class,
            InvalidKeyException::class,
            InvalidParameterSpecException::class,
            IllegalBlockSizeException::class,
            BadPaddingException::class)
    /**
     * The cipher is initialised without an IV, so the provider generates a fresh one for each
     * call. It is read back from the cipher's parameters and must be stored with the ciphertext.
     */
    fun encryptData(unencryptedData: ByteArray?, secretKey: SecretKey?): EncryptionResult {
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.ENCRYPT_MODE, secretKey)
        val params = c.parameters
        val iv: ByteArray
        // Below API level 26 the IV is read through IvParameterSpec, and from 26 on through
        // GCMParameterSpec. Both give the same IV bytes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val ivParameterSpec = params.getParameterSpec(IvParameterSpec::class.java)
            iv = ivParameterSpec.iv
        } else {
            val gcmParameterSpec = params.getParameterSpec(GCMParameterSpec::class.java)
            iv = gcmParameterSpec.iv
        }
        val encryptionResult = EncryptionResult()
        encryptionResult.initializationVector = iv
        // The GCM output is the ciphertext with the authentication tag appended.
        encryptionResult.encryptedData = c.doFinal(unencryptedData)
        return encryptionResult
    }

    @Throws(Exception::class)
    fun decryptData(encryptedData: ByteArray?, secretKey: SecretKey?, initializationVector: ByteArray?): ByteArray {
        // The key and IV must match those used by encryptData. Altered ciphertext, IV or key fails
        // the tag check in doFinal and throws.
        return decryptDataInternal(encryptedData, secretKey, initializationVector, "AES/GCM/NoPadding")
    }

    @Deprecated("")
    @Throws(Exception::class)
    fun decryptDataInCBC(encryptedData: ByteArray?, secretKey: SecretKey?, initializationVector: ByteArray?): ByteArray {
        // Decrypts data that was encrypted with AES in CBC mode with PKCS7 padding, taking the IV
        // the same way as the GCM path.
        return decryptDataInternal(encryptedData, secretKey, initializationVector, "AES/CBC/PKCS7Padding")
    }

    @Throws(Exception::class)
    private fun decryptDataInternal(encryptedData: ByteArray?, secretKey: SecretKey?, initializationVector: ByteArray?, mode: String): ByteArray {
        // mode selects the transformation. The IV always comes from the caller, wrapped in an
        // IvParameterSpec.
        val c = Cipher.getInstance(mode)
        c.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(initializationVector))
        return c.doFinal(encryptedData)
    }

    /**
     * Holds encryptData's output. Both fields start as empty arrays and are set before encryptData
     * returns.
     */
    class EncryptionResult {
        var initializationVector: ByteArray = ByteArray(0)
        var encryptedData: ByteArray = ByteArray(0)
    }
}
