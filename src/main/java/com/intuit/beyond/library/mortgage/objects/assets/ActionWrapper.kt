/*
 * Wraps an ActionAsset that may be absent, since the asset defaults to null.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ActionWrapper(
    var asset: ActionAsset? = null
)
