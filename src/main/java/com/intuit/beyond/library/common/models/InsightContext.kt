/*
 * Groups an insight's detail texts, CTA list, additional info and offer context, all nullable and
 * Serializable.
 */
package com.intuit.beyond.library.common.models

import java.io.Serializable

data class InsightContext(
    var title: String? = null,
    var subtitle: String? = null,
    var cta: List<Cta>? = null,
    var additionalInfo: AdditionalInfo? = null,
    var offerContext: OfferContext? = null
) : Serializable
