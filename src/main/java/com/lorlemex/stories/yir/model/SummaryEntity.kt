/*
 * Summary item holding a type label, message text and an optional percentage Delta.
 */
package com.lorlemex.stories.yir.model

class SummaryEntity {
    var type: String? = null
    var message: String? = null
    var delta: Delta? = null
}
