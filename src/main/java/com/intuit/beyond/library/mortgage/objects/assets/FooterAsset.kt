/*
 * Asset needing only id and type; metaData, title, image and label default to null, and label is a
 * CollectionWrapper, not a TextWrapper.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class FooterAsset(
        override var id: String,
        override var type: String,
        var metaData: MetaData? = null,
        var title: TextWrapper? = null,
        var image: ImageWrapper? = null,
        var label: CollectionWrapper? = null
) : Asset()
