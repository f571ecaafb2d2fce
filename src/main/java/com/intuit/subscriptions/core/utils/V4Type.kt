package com.intuit.subscriptions.core.utils

/**
 * The v4 graph types whose nodes the library looks up by global id, with their GraphQL type names.
 */
enum class V4Type(val typeName: String) {
    SubscriptionEntitlement("Subscription_Entitlement")
}
