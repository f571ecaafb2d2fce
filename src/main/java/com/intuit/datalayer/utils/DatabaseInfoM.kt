/*
 * Database password with its Base64 ciphertext and IV to store.
 */
package com.intuit.datalayer.utils

class DatabaseInfoM(
    val password: String,
    val encodedPasswordToStore: String,
    val encodedIvToStore: String
)
