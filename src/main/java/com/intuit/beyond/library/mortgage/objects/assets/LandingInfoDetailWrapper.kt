/*
 * Element type of LandingInfoAsset.details, holding one optional detail asset that is null by
 * default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingInfoDetailWrapper(
    var asset: LandingInfoDetailAsset? = null
)
