/*
 * Holds a required placement id and an optional type, both mutable after construction.
 */
package com.intuit.beyond.library.common.models

data class InsightsConfig(var type: String? = null,
                          var placementId: String)
