/*
 * Asset whose only extra field is an optional wrapped icon image.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingInfoDetailAsset(
    override var id: String,
    override var type: String,
    var icon: ImageWrapper? = null
): Asset()
