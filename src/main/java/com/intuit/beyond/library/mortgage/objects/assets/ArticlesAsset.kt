/*
 * Asset labelled "articleLayout"; its optional details list holds wrapped ArticleDetailsAsset
 * entries.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ArticlesAsset(
    override var id: String,
    override var type: String,
    var title: TextWrapper? = null,
    var label: TextWrapper? = null,
    var action: ActionWrapper? = null,
    var details : List<ArticleDetailsWrapper>? = null
): Asset()
