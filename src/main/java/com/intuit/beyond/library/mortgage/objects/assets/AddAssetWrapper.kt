/*
 * Wraps an AddAsset that, unlike ActionWrapper's asset, is non-null and must always be passed.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class AddAssetWrapper(
    var asset: AddAsset
)
