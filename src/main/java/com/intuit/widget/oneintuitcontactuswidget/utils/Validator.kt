package com.intuit.widget.oneintuitcontactuswidget.utils

import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Checks of the contact details entered on the scheduling and callback screens, and phone number
 * formatting for display (NATIONAL) and for the service (E164).
 */
object Validator {
    fun validateEmailAddress(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    fun validateFirstName(firstName: String): Boolean = firstName.isNotBlank()

    fun validateLastName(lastName: String): Boolean = lastName.isNotBlank()

    /**
     * A number without a country code is read in the device's region.
     */
    fun validatePhoneNumber(phoneNumber: String): Boolean {
        if (phoneNumber.isBlank()) return false
        val util = PhoneNumberUtil.getInstance()
        return try {
            util.isValidNumber(util.parse(phoneNumber, Locale.getDefault().country))
        } catch (e: NumberParseException) {
            false
        }
    }

    /**
     * A number that cannot be read comes back as given.
     */
    fun formatPhoneNumber(
        phoneNumber: String,
        format: PhoneNumberUtil.PhoneNumberFormat,
        region: String
    ): String {
        val util = PhoneNumberUtil.getInstance()
        return try {
            util.format(util.parse(phoneNumber, region), format)
        } catch (e: NumberParseException) {
            phoneNumber
        }
    }
}
