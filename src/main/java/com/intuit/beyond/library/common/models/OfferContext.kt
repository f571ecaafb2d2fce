/*
 * Serializable holder for an optional, mutable tracking map that is null by default.
 */
package com.intuit.beyond.library.common.models

import java.io.Serializable

data class OfferContext(var trackingConfig: MutableMap<String, Any>? = null
) : Serializable
