/*
 * Contract for a yes-or-no check of whether a feature is currently enabled.
 */
package com.intuit.f7d.ftu.domain.usecase.availability

interface AvailabilityHandler {
    fun isEnabled(): Boolean
}
