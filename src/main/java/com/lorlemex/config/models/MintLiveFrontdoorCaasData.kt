/*
 * Groups title, subtitle, header animation and images, highlights, review, FAQ, first-session
 * card, footer and call-to-action text, tip and badge; every field is nullable, mutable and
 * defaults to null.
 */
package com.lorlemex.config.models

data class MintLiveFrontdoorCaasData(

    var title: Text? = null,

    var subtitle: Text? = null,

    var headerAnimation : Animation? = null,

    var headerImage : MutableList<Image>? = null,

    var highlights: Highlights? = null,

    var review : Review? = null,

    var faq: FAQ? = null,

    var firstSessionCard: FirstSessionCard? = null,

    var footer : MintLiveFrontdoorFooter? = null,

    var ctaText: String? = null,

    var ctaTip: Text? = null,

    var ctaBadge: BadgeText? = null,
)
