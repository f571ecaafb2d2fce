package com.intuit.iip.common

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.intuit.spc.authorization.ui.Country
import java.util.Locale

/**
 * Every country a phone number can belong to, with its name in the device language and its
 * dialing prefix, sorted by name.
 */
object AllCountries {

    val countries: List<Country> by lazy {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        phoneNumberUtil.supportedRegions
            .map { iso2 -> Country(Locale("", iso2).displayCountry, iso2, "+" + phoneNumberUtil.getCountryCodeForRegion(iso2)) }
            .sortedBy { it.name }
    }

    /**
     * The country of the ISO 3166 two-letter code [iso2] (in any letter case), or null for an
     * unknown code.
     */
    fun forCountryCode(iso2: String): Country? = countries.firstOrNull { it.iso2.equals(iso2, ignoreCase = true) }
}
