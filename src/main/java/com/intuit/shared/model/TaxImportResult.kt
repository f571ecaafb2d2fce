/*
 * Holds a nullable success flag that isSuccessful() returns unchanged, null included.
 */
package com.intuit.shared.model

class TaxImportResult(private val isSuccessful: Boolean?) {
    fun isSuccessful() = isSuccessful
}
