/*
 * Builds a landing form Asset from optional wrapped sections, so only id and type must be
 * supplied.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingFormAsset(
    override var id: String,
    override var type: String,
    var bannerHeader: BannerHeaderWrapper? = null,
    var landingDetails: LandingDetailsCollectionWrapper? = null,
    var landingInfo: LandingInfoWrapper? = null,
    var articles: ArticlesWrapper? = null,
    var calculator: CalculatorWrapper? = null,
    override var footer: FooterAssetWrapper? = null,
) : Asset(), FooterContainerAsset
