/*
 * Mutable podium entry with two texts, an amount and an order, all with defaults.
 */
package com.lorlemex.stories.domain.model

data class Podium(
    var topText: String = "",
    var bottomText: String = "",
    var amount: Double = 0.0,
    var order: Int = 0
)
