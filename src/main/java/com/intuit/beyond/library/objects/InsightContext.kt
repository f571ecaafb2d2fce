/*
 * Serializable bundle of title, subtitle, call-to-action list, additional info and offer context.
 */
package com.intuit.beyond.library.objects

import com.intuit.beyond.library.common.models.Cta
import java.io.Serializable

/**
 * All five properties are nullable and default to null.
 */
data class InsightContext(
    var title: String? = null,
    var subtitle: String? = null,
    var cta: List<Cta>? = null,
    var additionalInfo: AdditionalInfo? = null,
    var offerContext: OfferContext? = null,

    ) : Serializable
