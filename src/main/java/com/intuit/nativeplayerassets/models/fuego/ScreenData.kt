/*
 * Wraps a nullable mutable map of screen data properties.
 */
package com.intuit.nativeplayerassets.models.fuego

import com.intuit.nativeplayerassets.utils.DataMappingHelper

data class ScreenData(
    var dataProperties: MutableMap<String, Any?>? = null
) {
    /**
     * Runs on every construction, even with a null map, passing this instance to
     * DataMappingHelper.
     */
    init {
        DataMappingHelper.addValueBindingFromData(this)
    }
}
