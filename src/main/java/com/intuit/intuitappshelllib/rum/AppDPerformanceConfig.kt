/*
 * Immutable group of four required non-null strings, compared structurally by all four.
 */
package com.intuit.intuitappshelllib.rum

data class AppDPerformanceConfig(val publishURL: String, val apiKey: String,  val apiAccountName: String, val appKey: String)
