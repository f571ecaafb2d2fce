package com.intuit.storieslib.model

/**
 * This data class represents the metadata associated with a text story card.
 *
 * @property title The title of the text story card.
 * @property lottieBackgroundUrl URL for the Lottie background.
 */
data class TextMetadata constructor(
    var title: String? = null,
    var lottieBackgroundUrl: String? = null,
)
