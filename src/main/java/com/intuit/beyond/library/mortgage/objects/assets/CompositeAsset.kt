/*
 * Asset combining a list of Modifier entries with nested AssetWrapper values; both lists are
 * nullable and default to null.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CompositeAsset(
        override var id: String,
        override var type: String,
        var modifiers: List<Modifier>? = null,
        var values: List<AssetWrapper>? = null
): Asset()
