/*
 * Asset carrying optional title and disclaimer text plus a list of wrapped detail assets, all null
 * by default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingInfoAsset(
    override var id: String,
    override var type: String,
    var title: TextWrapper? = null,
    var disclaimer: TextWrapper? = null,
    var details: List<LandingInfoDetailWrapper>? = null
): Asset()
