/*
 * Wraps one ArticlesAsset under an "asset" member, left null when the JSON has none.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ArticlesWrapper(
    var asset: ArticlesAsset?= null
)
