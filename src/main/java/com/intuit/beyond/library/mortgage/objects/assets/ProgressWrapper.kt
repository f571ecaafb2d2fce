/*
 * Wraps a ProgressAsset that may be null, which is also the default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ProgressWrapper(
    var asset: ProgressAsset? = null
)
