/*
 * Metadata used by CollectionAsset, holding only an optional direction string that defaults to
 * null.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CollectionMetaData(
        var direction: String? = null
)
