/*
 * Config model with nullable discoveryTitle and discoveryCta strings, both null by default.
 */
package com.lorlemex.config.models

data class DiscoveryHook(
    var discoveryTitle: String? = null,
    var discoveryCta: String? = null
)
