/*
 * Immutable holder of an optional LoggingV2 value, reached from PluginConfig.
 */
package com.intuit.intuitappshelllib.plugin

data class ExtendedProperties (val loggingV2 : LoggingV2?)
