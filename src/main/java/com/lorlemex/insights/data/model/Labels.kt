/*
 * Groups labels by platform, holding only an Android entry that defaults to null.
 */
package com.lorlemex.insights.data.model

data class Labels(
    var android: Android? = null
)
