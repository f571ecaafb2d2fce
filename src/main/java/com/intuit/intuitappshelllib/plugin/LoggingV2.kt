/*
 * Immutable wrapper around an optional Oil value, with structural equality.
 */
package com.intuit.intuitappshelllib.plugin

data class LoggingV2(val oil: Oil?)
