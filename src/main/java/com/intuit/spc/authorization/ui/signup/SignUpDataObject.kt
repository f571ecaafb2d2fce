package com.intuit.spc.authorization.ui.signup

import java.io.Serializable
import com.intuit.spc.authorization.ui.Country

/**
 * What the user entered on the sign-up form and how the sign-up runs, handed to the sign-up task.
 */
class SignUpDataObject : Serializable {
    var flowType: SignUpConfiguration.SignUpFlowType? = null
    var username: String? = null
    var email: String? = null
    var password: String? = null
    var phoneNumber: String? = null
    var country: Country? = null
    var postal: String? = null
    var securityQuestion: String? = null
    var securityQuestionAnswer: String? = null
    var scopes: Collection<String>? = null
    var defaultPhoneList: ArrayList<String>? = null
    var forcePhoneVerifications: Boolean = false
    var isPhoneVerificationRequired: Boolean = false
    var isOneIntuitAccountConsent: Boolean = false
    var isMarketingConsentShown: Boolean = false
    var isMarketingConsentGiven: Boolean = false
    var marketingConsentCountry: String? = null
    /** A test sign-up: the minimal phone flow signs up with the email instead. */
    var isMobileTestFlow: Boolean = false

    companion object {
        private const val serialVersionUID = 1L
    }
}
