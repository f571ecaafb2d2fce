/*
 * Per-plugin settings: an id, optional extended properties, and string-keyed JSON extension lists
 * and widgets.
 */
package com.intuit.intuitappshelllib.plugin

import com.google.gson.JsonObject

class PluginConfig{
    val extendedProperties : ExtendedProperties? = null
    var id:String? = null
    /**
     * Starts empty; the reference is read-only, so entries change only in place.
     */
    val extensions : MutableMap<String, List<JsonObject>> = mutableMapOf()
    val widgets : MutableMap<String, JsonObject?> = mutableMapOf()
}
