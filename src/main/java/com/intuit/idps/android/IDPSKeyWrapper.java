/*
 * Hybrid-encrypts a byte payload for an RSA public key and reverses it with the matching private
 * key. encryptAndWrap draws a random 32-byte AES key and wraps it with RSA-OAEP (SHA-256). It
 * encrypts the payload with AES-GCM under a fresh 12-byte IV, then joins a 6-byte header, the
 * wrapped key, the IV and the GCM output. unwrapAndDecrypt checks the header, slices the same
 * regions at fixed offsets, unwraps the AES key and decrypts. Keys are read as X.509/PKCS#8 DER
 * first and as PKCS#1 DER as a fallback, all through the provider named "SC".
 */
package com.intuit.idps.android;

import com.intuit.idps.android.exceptions.IDPSKeyWrapException;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import sun.security.util.DerInputStream;
import sun.security.util.DerValue;

public class IDPSKeyWrapper {
    protected static final String GCM_MODE = "AES/GCM/NoPadding";
    protected static final int TAG_LENGTH_BITS = 128;
    /**
     * Shared by all instances and created lazily in generateSymmetricKey; encryptAndWrap relies on
     * that call having run before it draws the IV from it.
     */
    protected static volatile SecureRandom secureRandom;

    static {
        // Registers the SpongyCastle provider at top priority once, when the class loads, so the
        // getInstance calls that name "SC" can find it.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    private byte[] generateSymmetricKey() {
        // Created on first use; later calls reuse the same generator.
        if (secureRandom == null) secureRandom = new SecureRandom();
        // 32 random bytes, the size of an AES-256 key.
        byte[] randomBytes = new byte[256 / 8];
        secureRandom.nextBytes(randomBytes);
        return randomBytes;
    }

    // Header layout: magic byte, format code, 4-byte key version.
    private byte[] generateIdpsHeaders(int keyVersion) {
        // For keyVersion 3 the six bytes are -38, 1, 0, 0, 0, 3, because putInt writes big-endian.
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) -38);
        buffer.put((byte) 1);
        buffer.putInt(keyVersion);
        return buffer.array();
    }

    /**
     * Accepts format code 1 or 2 after the magic byte, while encryptAndWrap writes only 1; only
     * two bytes are inspected, so the caller's length check must guard the version read.
     */
    private boolean isIdpsCiphertext(byte[] ciphertext) {
        return ciphertext != null && ciphertext.length >= 2 &&
                ciphertext[0] == -38 &&
                (ciphertext[1] == 1 ||
                        ciphertext[1] == 2);
    }

    private int extractKeyVersion(byte[] ciphertext) {
        // Reads bytes 2 to 5 as a big-endian int, mirroring putInt in generateIdpsHeaders; the
        // array must hold at least 6 bytes.
        return ByteBuffer.wrap(ciphertext, 2, 4).getInt();
    }

    public byte[] encryptAndWrap(byte[] plaintext, byte[] publicKey, int keyVersion) throws IDPSKeyWrapException {
        if (plaintext == null || plaintext.length < 1) {
            throw new IDPSKeyWrapException("Plaintext cannot be empty");
        }

        if (publicKey == null || publicKey.length < 1) {
            throw new IDPSKeyWrapException("Public key cannot be empty");
        }

        // Zero and negatives are refused here and again in unwrapAndDecrypt, so both sides agree
        // on the valid range.
        if (keyVersion <= 0) {
            throw new IDPSKeyWrapException("Version has to be a positive non-zero integer");
        }

        // Must run before the IV is drawn, because this call is what creates secureRandom.
        byte[] symkey = generateSymmetricKey();
        byte[] idpsHeaders = generateIdpsHeaders(keyVersion);

        byte[] encryptedSymkey, iv, encryptedText, ciphertext;

        try {
            KeyFactory kf = KeyFactory.getInstance("RSA", "SC");
            PublicKey pk;

            try {
                X509EncodedKeySpec ks = new X509EncodedKeySpec(publicKey);
                // X.509 SubjectPublicKeyInfo is tried first; a bare PKCS#1 key makes this throw
                // and falls to the catch.
                pk = kf.generatePublic(ks);
            } catch (InvalidKeySpecException x) {
                // Probably it's the wrong encoding (PKCS1).
                DerInputStream der = new DerInputStream(publicKey);
                // A PKCS#1 RSAPublicKey is a SEQUENCE of modulus then public exponent, so elements
                // 0 and 1 are read.
                DerValue sequence[] = der.getSequence(0);

                if (sequence.length < 2) {
                    throw new IDPSKeyWrapException("Could not parse a PKCS1 public key.");
                }

                BigInteger modulus = sequence[0].getBigInteger();
                BigInteger publicExponent = sequence[1].getBigInteger();

                RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, publicExponent);
                pk = kf.generatePublic(spec);
            }

            Cipher oaepCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", "SC");
            oaepCipher.init(Cipher.ENCRYPT_MODE, pk);
            // OAEP output is as long as the RSA modulus, e.g. 256 bytes for a 2048-bit key, which
            // is the width unwrapAndDecrypt slices.
            encryptedSymkey = oaepCipher.doFinal(symkey, 0, symkey.length);

            // Generate the IV.
            iv = new byte[12];
            // A 96-bit IV drawn per call; it is stored in the clear right after the wrapped key.
            secureRandom.nextBytes(iv);

            // Now encrypt the payload.
            GCMParameterSpec gcmps = new GCMParameterSpec(TAG_LENGTH_BITS, iv);
            SecretKeySpec secretKey = new SecretKeySpec(symkey, "AES");
            Cipher pcipher = Cipher.getInstance(GCM_MODE, "SC");
            pcipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmps);
            // The result is the encrypted payload followed by the 16-byte tag set by
            // TAG_LENGTH_BITS.
            encryptedText = pcipher.doFinal(plaintext, 0, plaintext.length);

            // Now assemble all of the components.
            ciphertext = new byte[idpsHeaders.length + encryptedSymkey.length + iv.length + encryptedText.length];
            // For a 2048-bit key and a 10-byte plaintext: header at 0, wrapped key at 6, IV at
            // 262, payload plus tag at 274, total 300 bytes.
            System.arraycopy(idpsHeaders, 0, ciphertext, 0, idpsHeaders.length);
            System.arraycopy(encryptedSymkey, 0, ciphertext, idpsHeaders.length, encryptedSymkey.length);
            System.arraycopy(iv, 0, ciphertext, idpsHeaders.length + encryptedSymkey.length, iv.length);
            System.arraycopy(encryptedText, 0, ciphertext, idpsHeaders.length + encryptedSymkey.length +
                    iv.length, encryptedText.length);

            return ciphertext;
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException |
                NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException |
                BadPaddingException | InvalidAlgorithmParameterException | IOException e) {
            e.printStackTrace();
            // Only the message carries into the wrapper; the stack trace goes to standard error.
            throw new IDPSKeyWrapException(e.getMessage());
        }
    }

    public byte[] unwrapAndDecrypt(byte[] ciphertext, byte[] privateKey) throws IDPSKeyWrapException {
        if (ciphertext == null || ciphertext.length < 1) {
            throw new IDPSKeyWrapException("Ciphertext cannot be empty");
        }

        if (privateKey == null || privateKey.length < 1) {
            throw new IDPSKeyWrapException("Private key cannot be empty");
        }

        if (!isIdpsCiphertext(ciphertext)) {
            throw new IDPSKeyWrapException("Not a IDPS encrypted ciphertext");
        }

        // 274 is 6 header bytes plus the 256-byte wrapped key plus the 12-byte IV, so every
        // fixed-offset slice below stays in bounds.
        if (ciphertext.length < 274) {
            throw new IDPSKeyWrapException("Ciphertext is too short");
        }

        int keyVersion = extractKeyVersion(ciphertext);

        if (keyVersion < 1) {
            throw new IDPSKeyWrapException("Version has to be a positive non-zero integer");
        }

        // Layout: 6 header bytes, 256-byte wrapped key, then IV and encrypted payload.
        byte[] senc = Arrays.copyOfRange(ciphertext, 262, ciphertext.length);

        try {
            KeyFactory kf = KeyFactory.getInstance("RSA", "SC");
            Cipher oaepCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", "SC");

            // Bytes 6 to 261, the slot that a 2048-bit key's OAEP output fills.
            byte[] encryptedSymkey = Arrays.copyOfRange(ciphertext, 6, 262);
            PrivateKey pk;

            try {
                PKCS8EncodedKeySpec ks = new PKCS8EncodedKeySpec(privateKey);
                // PKCS#8 is tried first; a PKCS#1 DER key makes this throw and falls to the catch.
                pk = kf.generatePrivate(ks);
            } catch (InvalidKeySpecException x) {
                // Probably it's the wrong encoding (PKCS1).
                DerInputStream der = new DerInputStream(privateKey);
                DerValue sequence[] = der.getSequence(0);

                // A PKCS#1 RSAPrivateKey begins with a version integer, so the key fields run from
                // index 1 to the CRT coefficient at index 8, hence nine elements.
                if (sequence.length < 9) {
                    throw new IDPSKeyWrapException("Could not parse a PKCS1 private key.");
                }

                BigInteger modulus = sequence[1].getBigInteger();
                BigInteger publicExponent = sequence[2].getBigInteger();
                BigInteger privateExponent = sequence[3].getBigInteger();
                BigInteger primeP = sequence[4].getBigInteger();
                BigInteger primeQ = sequence[5].getBigInteger();
                BigInteger primeExponentP = sequence[6].getBigInteger();
                BigInteger primeExponentQ = sequence[7].getBigInteger();
                BigInteger crtCoefficient = sequence[8].getBigInteger();

                RSAPrivateCrtKeySpec spec = new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent,
                        primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient);
                pk = kf.generatePrivate(spec);
            }

            oaepCipher.init(Cipher.DECRYPT_MODE, pk);
            // A wrong private key or an altered wrapped key fails the OAEP padding check and ends
            // in BadPaddingException.
            byte[] symkey = oaepCipher.doFinal(encryptedSymkey);

            // senc starts at offset 262: its first 12 bytes are the IV and the rest is payload
            // plus tag.
            byte[] iv = Arrays.copyOf(senc, 12);
            byte[] encryptedText = Arrays.copyOfRange(senc, 12, senc.length);

            GCMParameterSpec gcmps = new GCMParameterSpec(TAG_LENGTH_BITS, iv);
            SecretKeySpec secretKey = new SecretKeySpec(symkey, "AES");
            Cipher dcipher = Cipher.getInstance(GCM_MODE, "SC");
            dcipher.init(Cipher.DECRYPT_MODE, secretKey, gcmps);
            // doFinal verifies the GCM tag; a changed IV or payload throws AEADBadTagException, a
            // BadPaddingException, and no plaintext is returned.
            return dcipher.doFinal(encryptedText);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException |
                IOException | InvalidKeySpecException | BadPaddingException |
                IllegalBlockSizeException | InvalidKeyException | InvalidAlgorithmParameterException |
                ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            throw new IDPSKeyWrapException(e.getMessage());
        }
    }
}
