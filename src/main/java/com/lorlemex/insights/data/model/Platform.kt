/*
 * Holds an optional Android entry for platform-specific data.
 */
package com.lorlemex.insights.data.model

data class Platform(
    var android: Android? = null
)
