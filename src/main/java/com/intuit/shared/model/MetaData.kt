/*
 * Serializable holder of an insight definition with optional experiment, model and placement
 * strings, all reassignable.
 */
package com.intuit.shared.model

import java.io.Serializable

data class MetaData(
    var insightDef: InsightDef,
    var experimentIds: String? = null,
    var mlModels: String? = null,
    var placementId: String? = null
): Serializable
