/*
 * Holds one value proposition: image sources, display text, an optional tooltip, and a
 * call-to-action label with its link and link id. The secondary constructor takes Text objects,
 * copies their string values into the primary fields, and keeps the objects themselves in
 * valueText and ctaText.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * Class holds corresponding values for Image, text (value) and Cta button
 */
data class ValueProp(
    var imageSources: List<ImageSource>? = null,
    var value: String? = null,
    var tooltip: Tooltip? = null,
    var ctaValue: String? = null,
    var ctaLink: String? = null,
    var ctaLinkId: String? = null,
    var shouldUseDynamicImageHeight: Boolean = false
) : Serializable {

    var valueText: Text? = null
    var ctaText: Text? = null

    constructor(
        imageSources: List<ImageSource>? = null,
        value: Text? = null,
        cta: Text? = null,
        ctaLink: String? = null,
        ctaLinkId: String? = null,
        shouldUseDynamicImageHeight: Boolean = false
    ) : this(imageSources, value?.value, null, cta?.value, ctaLink, ctaLinkId, shouldUseDynamicImageHeight) {
        valueText = value
        ctaText = cta
    }
}
