/*
 * Pairs a vertical id with an id, both nullable and defaulting to null.
 */
package com.intuit.beyond.library.prequal.models

data class PLApplicationWorkflowId(
    var verticalId:String? = null,
    var id:String? = null
)
