/*
 * Holds one premium screen's title, description and required call to action, and its optional
 * disclosure, secondary action and animation, which default to null.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * PremiumFeature uses this for its upsell, congrats and takeover screens.
 */
data class PremiumScreenData (
        @Expose
        val title: String,
        @Expose
        val description: String,
        @Expose
        val cta: String,
        @Expose
        val disclosure: String? = null,
        @Expose
        val secondaryCTA: String? = null,
        @Expose
        val animation: String? = null
) : Serializable
