/*
 * Serializable reference to a content provider, holding its numeric id, its name and a provider
 * id. Equality and hashing use all three nullable fields, so two references match only when every
 * field matches, with null matching null.
 */
package com.intuit.bp.model.providers

import java.io.Serializable

class ContentProviderReference : Serializable {


    var contentProviderId: Int? = null
    var contentProviderName: String? = null
    var providerId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ContentProviderReference?

        if (contentProviderId != that!!.contentProviderId) return false
        if (contentProviderName != that.contentProviderName) return false
        return providerId == that.providerId

    }

    /**
     * Combines the three field hashes with the multiplier 31 and maps null to 0, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = contentProviderId?.hashCode() ?: 0
        result = 31 * result + (contentProviderName?.hashCode() ?: 0)
        result = 31 * result + (providerId?.hashCode() ?: 0)
        return result
    }
}
