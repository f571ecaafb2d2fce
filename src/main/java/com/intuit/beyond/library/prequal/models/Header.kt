package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * The head of a form or results screen: title, subtitle, the partner logo (a url, or image sources
 * to choose from), value props and a tooltip (empty when the response has none).
 */
data class Header(
    var title: Text? = null,
    var subTitle: Text? = null,
    var logo: String? = null,
    var imageSources: List<ImageSource>? = null,
    var valueProp: List<ValueProp>? = null,
    var tooltip: Tooltip = Tooltip()
) : Serializable
