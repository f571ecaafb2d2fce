/*
 * Produces random salts and hex-encoded SHA-512 digests of a passcode followed by its salt.
 * getSalt supplies the salt that the char-array hash requires, and that hash delegates to the
 * byte-array overload.
 */
package com.intuit.spc.authorization.handshake.internal.security;

import java.security.SecureRandom;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class PasscodeHashingUtility {

    // Returns the number of bytes for salt during the passcode hashing.
    public static int PASSCODE_SALT_LENGTH = 32;

    public final static byte[] getSalt(int saltLength) {
        byte[] salt;

        // A non-positive length gives null, which getSHA512Hash(char[], byte[]) then rejects with
        // IllegalArgumentException.
        if (saltLength <= 0) {
            return null;
        }
        salt = new byte[saltLength];

        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(salt);
        return salt;
    }

    public final static String getSHA512Hash(char[] password, byte[] salt) {
        // The password check comes first, so a null password returns null even when the salt is
        // missing.
        if (password == null) {
            return null;
        }
        if ((salt == null) || (salt.length == 0)) {
            throw new IllegalArgumentException(
                    "Insecure hashing attempted. Salt should not be null or of zero length.");
        }

        // Hashing specifies returning the sha-512 hash of the password + salt.
        final byte[] combined = new byte[password.length + salt.length];
        byte[] passwordBytes = new byte[password.length];
        for (int i=0; i<password.length; i++) {
            // The cast keeps only the low 8 bits of each char, which equal the character code for
            // ASCII passcodes.
            passwordBytes[i] = (byte) password[i];
        }
        System.arraycopy(passwordBytes, 0, combined, 0, passwordBytes.length);
        System.arraycopy(salt, 0, combined, passwordBytes.length, salt.length);

        return getSHA512Hash(combined);
    }

    public final static String getSHA512Hash(byte[] inputBytes) {
        if (inputBytes == null) {
            return null;
        }

        final byte[] hashBytes = DigestUtils.sha512(inputBytes);
        // Hex.encodeHex gives lowercase hex, so the 64-byte digest becomes a 128-character string.
        return new String(Hex.encodeHex(hashBytes));
    }
}
