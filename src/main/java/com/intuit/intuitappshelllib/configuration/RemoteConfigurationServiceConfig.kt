/*
 * Immutable value holder carrying one configuration app name string, with data-class equality.
 */
package com.intuit.intuitappshelllib.configuration

data class RemoteConfigurationServiceConfig(
    val configAppName: String
)
