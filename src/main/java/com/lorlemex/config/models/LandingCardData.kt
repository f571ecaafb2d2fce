/*
 * Holds one card's icon, title, subtitle, link and call-to-action texts as nullable, mutable
 * strings defaulting to null.
 */
package com.lorlemex.config.models

data class LandingCardData(

        var cardIcon : String? = null,

        var cardTitle: String? = null,

        var cardSubtitle : String? = null,

        var cardLinkText : String? = null,

        var cardLinkUrl : String? = null,

        var cardCTAText : String? = null

)
