/*
 * Wraps a single BannerHeaderAsset, left null when none is given.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class BannerHeaderWrapper(
    var asset: BannerHeaderAsset? = null
)
