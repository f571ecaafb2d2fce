package com.intuit.beyond.library.common.models.assets

/**
 * data class to hold image asset info
 */
data class ImageAsset(
   override var id:String,
   @Transient override var type:String,
   var metaData: ImageMetaData? = null,
   var caption:TextAsset? = null
): Asset()
