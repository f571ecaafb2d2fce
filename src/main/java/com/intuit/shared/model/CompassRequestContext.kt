/*
 * Holds only the platform string for a request's context.
 */
package com.intuit.shared.model

class CompassRequestContext(
    val platform: String? = null,
)
