/*
 * Holds an optional realm id, which is null by default.
 */
package com.intuit.o11yrumandroid.performance.data

data class RealmInfo(
    val realmId: String? = null,
)
