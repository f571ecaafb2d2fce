/*
 * Immutable holder for host app details; every field is optional and defaults to null.
 */
package com.intuit.o11yrumandroid.performance.data

data class HostAppInfo(
    val appName: String? = null,
    val appVersion: String? = null,
    val appId: String? = null,
    val locale: String? = null,
    val version: String? = null,
    val sku: String? = null,
)
