/*
 * Base tracking event that records its creation time in epoch milliseconds; internal constructors
 * limit creation to this module.
 */
package com.intuit.beyond.library.objects

import java.sql.Timestamp

open class TrackEvent internal constructor(type: TYPE) {

    enum class TYPE {
        view, click, dismissed
    }

    var timestamp = Timestamp(System.currentTimeMillis()).time

    var trackData: Map<String, Any>? = null

    var type: String? = null

    init {
        // The type is stored as text, so TYPE.click becomes "click".
        this.type = type.name
    }
}
