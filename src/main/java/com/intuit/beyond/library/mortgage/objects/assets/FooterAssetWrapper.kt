/*
 * Wraps one nullable FooterAsset, which is null when built without arguments.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class FooterAssetWrapper(
        var asset: FooterAsset? = null
)
