package com.intuit.iip.crypto

/** Ciphertext with the IV it was encrypted with; decryption needs both. */
class EncryptedData(
    val data: ByteArray,
    val iv: ByteArray
)
