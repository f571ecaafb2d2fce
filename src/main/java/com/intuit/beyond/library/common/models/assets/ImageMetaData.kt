package com.intuit.beyond.library.common.models.assets

/**
 * data class to hold info about an image asset
 */
data class ImageMetaData(
    var mimeType:String? = null,
    var role:String? = null,
    var ref:String? = null,
    var width:Int? = null,
    var height:Int? = null,
    var webOnly:Boolean? = false,
    var mobileOnly:Boolean? = false
)
