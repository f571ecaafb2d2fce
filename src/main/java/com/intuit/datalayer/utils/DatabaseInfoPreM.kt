/*
 * Immutable holder of three strings that only same-module code can construct.
 */
package com.intuit.datalayer.utils

class DatabaseInfoPreM internal constructor(
    val password: String,
    val encodedPasswordToStore: String,
    val encodedAESKeyToStore: String,
)
