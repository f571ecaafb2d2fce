package com.intuit.subscriptions.core.models

/**
 * Data class to represent subscription entitlements.
 */
data class SubscriptionEntitlementsModel(
    val productEntitlements: List<Entitlement>?
)
