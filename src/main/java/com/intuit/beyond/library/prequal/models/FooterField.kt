package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * One piece of a form footer: type "TEXT" shows text, "IMAGE" shows the image at url.
 */
data class FooterField(
    var type: String? = null,
    var text: Text? = null,
    var url: String? = null
) : Serializable
