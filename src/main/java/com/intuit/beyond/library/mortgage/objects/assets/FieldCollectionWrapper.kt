/*
 * Wraps one nullable FieldCollectionAsset, which is null when built without arguments.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class FieldCollectionWrapper(
        var asset: FieldCollectionAsset? = null
)
