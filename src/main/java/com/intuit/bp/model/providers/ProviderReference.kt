/*
 * Serializable reference to a provider with its category, name and content provider list. Equality
 * and hashing rest on providerId alone, so references with the same providerId are equal even when
 * their other fields differ.
 */
package com.intuit.bp.model.providers

import java.io.Serializable

class ProviderReference : Serializable {

    var contProviderRef: List<ContentProviderReference>? = null
    var providerId: String? = null
    var providerCategory: String? = null
    var providerName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ProviderReference?

        return providerId == that!!.providerId

    }

    override fun hashCode(): Int {
        // A missing providerId hashes to 0, consistent with equals.
        return providerId?.hashCode() ?: 0
    }
}
