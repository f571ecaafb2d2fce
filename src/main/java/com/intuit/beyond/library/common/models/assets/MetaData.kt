/*
 * Mutable display settings for an asset; every field has a default, so MetaData() builds an empty
 * instance.
 */
package com.intuit.beyond.library.common.models.assets

/**
 * Both platform flags default to false.
 */
data class MetaData(
        var role: String? = null,
        var textStyle: String? = null,
        var mobileOnly: Boolean = false,
        var webOnly: Boolean = false,
        var mode: String? = null,
        var direction: String? = null,
        var applicability: String? = null,
        var beacon: Beacon? = null,
        var timeInterval: Int? = null

)
