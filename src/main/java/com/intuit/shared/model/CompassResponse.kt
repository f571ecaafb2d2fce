/*
 * Response with a topic, screen id, typed data and untyped schema and navigation maps.
 */
package com.intuit.shared.model

import java.io.Serializable

class CompassResponse(
    val topic: InterviewTopic? = null,
    val id: CompassScreenId? = null,
    val schema: Map<String, Any>? = null,
    val data: CompassData? = null,
    val navigation: Map<String, Any>? = null,
) : Serializable
