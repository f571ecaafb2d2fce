/*
 * Pairs an image name with its list of ImageSource variants.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class Image(
    var imageSources: List<ImageSource>? = null,
    var name: String? = null
) : Serializable
