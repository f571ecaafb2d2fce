package com.intuit.subscriptions.interfaces

/**
 * The host apps of the subscriptions library. offeringId is the app's sign-in offering, matched
 * against each entitlement's offeringId and sent in the partner receipt; companyType and
 * productCode go to MSE when a subscription is created (productCode also on resubscribe).
 */
enum class HostApp(val offeringId: String, val companyType: String, val productCode: String) {
    mint("Intuit.ifs.mint.2", "MINT", "MINT")
}
