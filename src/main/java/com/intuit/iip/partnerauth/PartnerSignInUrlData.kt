package com.intuit.iip.partnerauth

/**
 * The partner sign-in page to open, and the URL scheme its response comes back on.
 */
data class PartnerSignInUrlData(
    val url: String,
    val redirectUrlScheme: String
)
