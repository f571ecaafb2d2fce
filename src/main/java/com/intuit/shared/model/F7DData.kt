/*
 * Holds numberOfFILinked and an isEligibleForAddMoreFIExp flag that defaults to null.
 */
package com.intuit.shared.model

data class F7DData (
    val numberOfFILinked: Int?,
    val isEligibleForAddMoreFIExp: Boolean? = null
)
