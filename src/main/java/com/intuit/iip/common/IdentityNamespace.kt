package com.intuit.iip.common

/**
 * The identity namespaces a user can belong to, with the id the sign-in requests carry for each.
 */
enum class IdentityNamespace(val namespaceId: String) {
    INTUIT_CUSTOMER("customer"),
    INTUIT_WORKFORCE("workforce")
}
