/*
 * Request body pairing a platform context with a free-form key-value data map.
 */
package com.intuit.shared.model

import java.io.Serializable

class CompassRequest(
    val context: CompassRequestContext? = null,
    val data: Map<String, Any>? = null,
) : Serializable
