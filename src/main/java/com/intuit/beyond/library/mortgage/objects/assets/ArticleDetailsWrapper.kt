/*
 * Wraps one ArticleDetailsAsset under an "asset" member, left null when the JSON has none.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ArticleDetailsWrapper(
    var asset: ArticleDetailsAsset? = null
)
