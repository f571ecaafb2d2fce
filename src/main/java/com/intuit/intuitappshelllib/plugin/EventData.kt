/*
 * Immutable value with an optional plugin configuration list; equality compares that list.
 */
package com.intuit.intuitappshelllib.plugin

data class EventData(
    val pluginsConfig: List<PluginConfig>?
)
