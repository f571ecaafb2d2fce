/*
 * Holds image properties; every field defaults to null, so any of them may be absent.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ImageMetaData(
    var mimeType: String? = null,
    var role: String? = null,
    var ref: String? = null,
    var width: Int? = null,
    var height: Int? = null
)
