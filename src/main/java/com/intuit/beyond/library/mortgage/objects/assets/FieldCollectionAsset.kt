/*
 * Asset with a required id and type, holding a nullable list of AssetWrapper values and an
 * optional label.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class FieldCollectionAsset(
        override var id: String,
        override var type: String,
        var values: List<AssetWrapper>? = null,
        var label: TextWrapper? = null
) : Asset()
