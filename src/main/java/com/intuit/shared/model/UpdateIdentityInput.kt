/*
 * Identity fields to update; each one defaults to null when omitted.
 */
package com.intuit.shared.model

data class UpdateIdentityInput(
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: String? = null,
    val occupation: String? = null)
