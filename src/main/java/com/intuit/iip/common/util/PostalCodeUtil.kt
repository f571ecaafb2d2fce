package com.intuit.iip.common.util

/**
 * Checks of the postal codes that the sign-up form collects.
 */
object PostalCodeUtil {
    private val US_ZIP_CODE = Regex("^\\d{5}$")
    // Letter-digit-letter digit-letter-digit, without the space (the field takes six characters).
    private val CA_POSTAL_CODE = Regex("^[A-Za-z]\\d[A-Za-z]\\d[A-Za-z]\\d$")

    fun isValidUsZipCode(text: String): Boolean = US_ZIP_CODE.matches(text.trim())

    fun isValidCaPostalCode(text: String): Boolean = CA_POSTAL_CODE.matches(text.trim())
}
