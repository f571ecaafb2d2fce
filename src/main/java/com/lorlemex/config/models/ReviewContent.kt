/*
 * One review entry: a quote, a name and an icon, each optional.
 */
package com.lorlemex.config.models

data class ReviewContent(
    var reviewQuote: Text? = null,
    var name: Text? = null,
    var icon: Image? = null
)
