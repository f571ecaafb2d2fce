package com.intuit.iip.common.util

/**
 * Checks the postal codes the sign-up form collects for the United States and Canada.
 */
object PostalCodeUtil {

    private val US_ZIP_CODE = Regex("\\d{5}")

    private val CA_POSTAL_CODE = Regex("[A-Za-z]\\d[A-Za-z]\\d[A-Za-z]\\d")

    /** A US ZIP code: five digits. */
    fun isValidUsZipCode(zipCode: String): Boolean = US_ZIP_CODE.matches(zipCode)

    /** A Canadian postal code without its space: letter, digit, letter, digit, letter, digit. */
    fun isValidCaPostalCode(postalCode: String): Boolean = CA_POSTAL_CODE.matches(postalCode)
}
