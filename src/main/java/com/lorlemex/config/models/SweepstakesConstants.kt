/*
 * Holds two nullable Boolean flags, so null stays distinct from false.
 */
package com.lorlemex.config.models

data class SweepstakesConstants(
    val alertsEnabled: Boolean? = null,
    val overviewEnabled: Boolean? = null
)
