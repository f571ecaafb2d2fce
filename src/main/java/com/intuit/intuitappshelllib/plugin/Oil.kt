/*
 * Immutable pair of optional appId and apiKey strings, compared structurally.
 */
package com.intuit.intuitappshelllib.plugin

data class Oil(val appId : String?, val apiKey : String?)
