/*
 * Wraps a single asset whose concrete class Gson resolves through the asset type factory.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class AssetWrapper(
    var asset: Asset
)
