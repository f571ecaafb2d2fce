/*
 * Holds a screen's mutable data map and hands each new instance to DataMappingHelper.
 */
package com.intuit.beyond.library.mortgage.objects.assets

import com.intuit.beyond.library.mortgage.utils.DataMappingHelper

data class ScreenData(var dataProperties: MutableMap<String, Any>? = null) {
    init {
        // The init block runs on every construction, including copy(), so each copy registers
        // again.
        DataMappingHelper.addValueBindingFromData(this)
    }
}
