/*
 * Builds a property map through chained addProp calls, dropping any entry whose key is null or
 * empty or whose value is null.
 */
package com.lorlemex.reports

class SegmentEvent {

    fun addProp(key: String?, value: Any?) : SegmentEvent {
        if (!key.isNullOrEmpty() && value != null) {
            mutableProperties[key] = value
        }

        return this
    }

    private val mutableProperties = mutableMapOf<String, Any>()
    val properties: Map<String, Any>
        get() = mutableProperties
}
