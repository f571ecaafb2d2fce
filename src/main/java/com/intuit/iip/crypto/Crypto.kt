package com.intuit.iip.crypto

/**
 * Whatever encrypt returns must be accepted by decrypt, which yields the original plaintext.
 */
interface Crypto {
    /**
     * Encrypts the given plaintext
     * @param plaintext : The plaintext to be encrypted.
     * @return [EncryptedData]  Ciphertext and corresponding IV needed to decrypt it.
     */
    fun encrypt(plaintext: ByteArray): EncryptedData

    /**
     * Decrypts the ciphertext using its IV
     * @param encryptedData : The encrypted data
     * @return [ByteArray]  Plaintext.
     */
    fun decrypt(encryptedData: EncryptedData): ByteArray
}
