/*
 * Wraps an ImageAsset that defaults to null, so it can be created without arguments.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ImageWrapper(
    var asset: ImageAsset? = null
)
