/*
 * Holds optional screen text, lists, a rating and testimonials; every property is a nullable var
 * defaulting to null, so any value left unset stays null.
 */
package com.lorlemex.config.models

data class NegotiationData(
    var takeoverPageTitle: String? = null,
    var takeoverPageHighlights: List<String>? = null,
    var valueProps: List<ValueProp>? = null,
    var averageRating: Double? = null,
    var numReviews: Int? = null,
    var takeoverPageTestimonials: List<Testimonial>? = null,
    var takeoverPageDisclosures: List<String>? = null,
    var takeoverCtaText: String? = null,
    var congratsTitleText: String? = null,
    var congratsSubTitleText: String? = null
)
