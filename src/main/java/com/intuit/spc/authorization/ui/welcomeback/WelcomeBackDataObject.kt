package com.intuit.spc.authorization.ui.welcomeback

import com.intuit.spc.authorization.handshake.internal.http.data.RecordContactInfoStatusAction
import com.intuit.spc.authorization.ui.Country
import java.io.Serializable

/**
 * The welcome-back flow's record of the user: what the account must update (email, phone, name,
 * user ID), what the user entered, and whether they continued or skipped.
 */
class WelcomeBackDataObject : Serializable {
    var username: String = ""
    var email: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var phoneNumber: String = ""
    var formattedNationalNumber: String? = null
    var phoneCountry: Country? = null
    var password: String? = null
    var scopes: MutableList<String>? = null
    var defaultPhoneList: List<String>? = null

    var isEmailUpdateRequired = false
    var isPhoneUpdateRequired = false
    var isPhoneVerificationRequired = false
    var isPhoneVerificationForced = false
    var isFullNameUpdateRequired = false
    var isUsernameUpdateRequired = false
    var isPasswordRequired = false

    /** Whether the user continued with the update or skipped it; null until they choose. */
    var action: RecordContactInfoStatusAction? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
