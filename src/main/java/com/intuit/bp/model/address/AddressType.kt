/*
 * Distinguishes a street address from a post office box.
 */
package com.intuit.bp.model.address

enum class AddressType {
    STREETADDRESS,
    POBOX
}
