/*
 * Holds optional payments screen strings, each nullable and defaulting to null; as a data class,
 * its equality and copy cover all seven properties.
 */
package com.lorlemex.config.models

data class PaymentsScreenData(
    var paymentsHeadline: String? = null,
    var paymentsNoteText: String? = null,
    var paymentsCtaText: String? = null,
    var paymentsTrustSignalsImageUrl: String? = null,
    var paymentsTermsLinkUrl: String? = null,
    var termsText: String? = null,
    var termsLinkText: String? = null
)
