/*
 * Holds one nullable id string, compared by value as a data class.
 */
package com.intuit.subscriptions.core.models

data class CreatedSubscriptionModel constructor(
    val id: String?
)
