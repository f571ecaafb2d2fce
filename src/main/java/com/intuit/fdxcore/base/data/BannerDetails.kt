/*
 * Holds a banner's title, empty by default, and an optional message.
 */
package com.intuit.fdxcore.base.data

data class BannerDetails(
    val bannerTitle: String = "",
    val bannerMessage: String? = null
)
