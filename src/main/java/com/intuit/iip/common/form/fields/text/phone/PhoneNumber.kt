package com.intuit.iip.common.form.fields.text.phone

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.Country

data class PhoneNumber(
    val nationalNumber: String,
    val country: Country
) {
    companion object {
        fun fromRawInput(rawInput: String, country: Country): PhoneNumber {
            // Throws NullPointerException when the input cannot be parsed for the country.
            val nationalNumber = PhoneInputUtil.parseNationalPhoneNumberForCountry(rawInput, country)!!
            return PhoneNumber(nationalNumber, country)
        }
    }

    private val parsedNumber: Phonenumber.PhoneNumber? by lazy {
        try {
            // Parsed at most once. Both fields are vals, so the cached result stays correct.
            PhoneNumberUtil.getInstance().parse(nationalNumber, country.iso2)
        } catch (e: Exception) {
            // Assume that the number is invalid for the country.
            Logger.getInstance().log(e)
            null
        }
    }

    /** Format according to the Country provided in the constructor. */
    val formattedNationalNumber: String by lazy {
        try {
            // If parsing failed, parsedNumber is null, formatting fails, and the value falls back
            // to an empty string.
            PhoneNumberUtil.getInstance().format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        } catch (e: Exception) {
            // Fall back to an empty string.
            Logger.getInstance().log(e)
            ""
        }
    }

    /** Prepends [Country.countryCode] to the national number. */
    val unformattedNumberWithCountryCode: String by lazy { "${country.countryCode} $nationalNumber" }
}
