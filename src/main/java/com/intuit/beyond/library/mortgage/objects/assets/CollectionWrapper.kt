/*
 * Holds one optional CollectionAsset, which is null when no argument is given.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class CollectionWrapper(
        var asset: CollectionAsset? = null
)
