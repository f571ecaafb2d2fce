/*
 * Holds one optional LandingInfoAsset, null unless set, in the same shape as
 * LandingInfoDetailWrapper.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class LandingInfoWrapper(
    var asset: LandingInfoAsset? = null
)
