/*
 * Serializable holder for an optional tracking configuration map, null when not given.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable

data class OfferContext(
        var trackingConfig:Map<String, Any>? = null
) : Serializable
