/*
 * Holds a quote, its speaker and highlighted phrases; every field may be null.
 */
package com.lorlemex.config.models

data class Testimonial(
    var quote: String? = null,
    var speaker: String? = null,
    var quoteHighlights: List<String>? = null
)
