/*
 * Describes one image by its ImageType plus an optional url, drawable or avatar title.
 */
package com.intuit.mint.designsystem.utils

import android.graphics.drawable.Drawable

data class ImageConfiguration(
        val imageType: ImageType,
        val url: String? = null,
        val drawable: Drawable? = null,
        val titleForAvatar: String? = null

)
