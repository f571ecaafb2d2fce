/*
 * Holds one entry of an ArticlesAsset details list; Gson builds it for the type label
 * "article-details".
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ArticleDetailsAsset(
    override var id: String,
    override var type: String,
    var title: CompositeWrapper? = null,
    var label: TextWrapper? = null,
    var link: TextWrapper? = null
): Asset()
