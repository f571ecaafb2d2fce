/*
 * Describes an image by required id and type, with optional metadata and caption.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ImageAsset(
    override var id: String,
    override var type: String,
    var metaData: ImageMetaData? = null,
    var caption: TextAsset? = null

) : Asset()
