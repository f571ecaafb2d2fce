/*
 * Wraps a nullable read-only map of schema properties.
 */
package com.intuit.nativeplayerassets.models.fuego

import com.intuit.nativeplayerassets.utils.DataMappingHelper

data class ScreenSchema(
    var schemaProperties: Map<String, Any?>? = null
) {
    /**
     * Runs on every construction, even with a null map, passing this instance to
     * DataMappingHelper.
     */
    init {
        DataMappingHelper.addBindingFromSchema(this)
    }
}
