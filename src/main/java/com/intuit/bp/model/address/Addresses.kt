/*
 * A collection resource of addresses, read from the JSON key address, with an optional note and
 * verification level.
 */
package com.intuit.bp.model.address

import com.google.gson.annotations.SerializedName
import com.intuit.service.model.CollectionResource

import java.util.ArrayList

class Addresses : CollectionResource() {
    @SerializedName("address")
    var list: MutableList<Address>? = ArrayList()
    var note: Note? = null
    var verifyLevel: VerifyLevel? = null

    enum class Note {
        NON_DELIVERABLE, RANGE
    }

    enum class VerifyLevel {
        VERIFIED, INTERACTION_REQUIRED, PREMISES_PARTIAL, STREET_PARTIAL, MULTIPLE
    }

    /**
     * True when any street address contains " ... ". A null list, an empty list or a null street
     * gives false.
     */
    fun isRanged(): Boolean {
        return list?.any { addr -> addr.streetAddress?.contains(" ... ") ?: false } ?: false
    }
}
