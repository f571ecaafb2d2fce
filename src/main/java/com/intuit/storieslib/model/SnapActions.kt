/*
 * Names the next snap, with an optional switchTime that defaults to null.
 */
package com.intuit.storieslib.model

data class SnapActions(
    val nextSnap: String,
    val switchTime: Long? = null
)
