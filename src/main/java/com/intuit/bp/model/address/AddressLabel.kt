/*
 * Labels that classify an address by its role or purpose.
 */
package com.intuit.bp.model.address

enum class AddressLabel {
    NONE,
    MAIN,
    LEGAL,
    WORK,
    HOME,
    BILLING,
    SHIPPING,
    OTHER
}
