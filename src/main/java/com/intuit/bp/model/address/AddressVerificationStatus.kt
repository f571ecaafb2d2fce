/*
 * Marks whether an address has been verified or not.
 */
package com.intuit.bp.model.address

enum class AddressVerificationStatus {
    NOT_VERIFIED,
    VERIFIED
}
