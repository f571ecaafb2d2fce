/*
 * Holds one key/value pair of a reported event as text. Equality and hash both come only from key
 * and value, so two pairs with the same strings compare equal.
 */
package com.intuit.beyond.partnerplatform.spp.logging.reporter

import java.io.Serializable

class Content : Serializable {

    private var key: String
    private var value: String

    constructor(key: String, value: String) {
        this.key = key
        this.value = value
    }

    override fun toString(): String {
        return "Content(key=$key, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Content) {
            return false
        }
        return key == other.key && value == other.value
    }

    override fun hashCode(): Int {
        // Example: a key hash of 2 and a value hash of 5 give 2 * 31 + 5 = 67.
        return key.hashCode() * 31 + value.hashCode()
    }
}
