/*
 * Serializable reference to a content account, holding provider details and nested connected
 * accounts.
 */
package com.intuit.bp.model.accounts

import java.io.Serializable

class ContentAccountReference : Serializable {
    var contentProviderId: Int? = null
    var contentAccountRef: String? = null
    var contentLoginRef: String? = null
    var contentProviderName: String? = null
    var connectedAccounts: List<ContentAccountReference>? = null

    /**
     * Equality uses only contentLoginRef and contentAccountRef, and two nulls count as equal; the
     * provider fields and connected accounts are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ContentAccountReference

        if (contentLoginRef != null) {
            if (contentLoginRef != other.contentLoginRef) return false
        } else if (other.contentLoginRef != null)
            return false

        if (contentAccountRef != null) {
            if (contentAccountRef != other.contentAccountRef) return false
        } else if (other.contentAccountRef != null)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields, so equal objects hash equally; a null field contributes 0.
        var result = contentLoginRef?.hashCode() ?: 0
        result = 31 * result + (contentAccountRef?.hashCode() ?: 0)
        return result
    }
}
