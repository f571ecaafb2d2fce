/*
 * Immutable value holding a subscription's name, with data-class equality.
 */
package com.lorlemex.data.service.configuration.model

data class Subscription(
        val name: String
)
