/*
 * Holds read-only schema properties and registers each new instance with DataMappingHelper.
 */
package com.intuit.beyond.library.mortgage.objects.assets

import com.intuit.beyond.library.mortgage.utils.DataMappingHelper

data class ScreenSchema(var schemaProperties: Map<String, Any>? = null) {
    init {
        // Also runs for copy(), since copy() calls the constructor.
        DataMappingHelper.addBindingFromSchema(this)
    }
}
