/*
 * Wraps an optional MultiSelectAsset in a single asset field.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class MultiSelectWrapper(
    var asset: MultiSelectAsset? = null
)
