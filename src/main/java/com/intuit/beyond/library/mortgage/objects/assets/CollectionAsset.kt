/*
 * Asset with nested AssetWrapper values, dropdown choices and optional metadata, all three null by
 * default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CollectionAsset(
        override var id: String,
        override var type: String,
        var metaData: CollectionMetaData? = null,
        var values: List<AssetWrapper>? = null,
        var choices: List<DropdownChoice>? = null
): Asset()
