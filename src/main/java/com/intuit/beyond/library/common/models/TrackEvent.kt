/*
 * Base tracking event that records its type name and creation time at construction.
 */
package com.intuit.beyond.library.common.models

import java.sql.Timestamp

open class TrackEvent(type: TYPE) {

    enum class TYPE {view, click, dismissed, engage, expanded, collapsed}

    /**
     * The enum constant's name is stored as text, so TYPE.click becomes "click".
     */
    var type: String? = type.name
    var trackData: Map<String, Any>? = null
    /**
     * Timestamp.time returns the same epoch milliseconds that were passed in.
     */
    var timestamp: Long = Timestamp(System.currentTimeMillis()).time
}
