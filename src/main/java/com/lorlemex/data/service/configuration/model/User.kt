/*
 * Immutable value tying a user to its Subscription, with data-class equality.
 */
package com.lorlemex.data.service.configuration.model

data class User(
        val subscription: Subscription
)
