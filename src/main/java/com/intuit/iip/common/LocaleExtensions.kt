package com.intuit.iip.common

import java.util.Locale

/**
 * The locale as the identity servers and pages take it: "en-US" (language, then region), or just
 * the language ("en") when [omitRegionCountryCode] is set or the locale has no region.
 */
fun Locale.getFormattedLocale(omitRegionCountryCode: Boolean = true): String =
    if (omitRegionCountryCode || country.isNullOrEmpty()) language else "$language-$country"
