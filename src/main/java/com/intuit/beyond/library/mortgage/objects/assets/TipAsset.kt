/*
 * Tip asset with required id and type; metadata, image and label default null.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class TipAsset(
    override var id : String,
    override var type: String,
    var metaData : MetaData? = null,
    var image : ImageWrapper? = null,
    var label : TextWrapper? = null) : Asset()
