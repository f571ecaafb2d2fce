/*
 * Serializable holder of sign-up and sign-in details; every field starts null except
 * forcedPhoneVerification, which starts false, and challengeType, which starts as SMS.
 */
package com.intuit.spc.authorization.ui

import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction
import com.intuit.spc.authorization.ui.signup.SignUpConfiguration

import java.io.Serializable

class SignUpSignInInfoObject : Serializable {

    companion object {
        /**
         * A fixed serial version keeps previously serialized instances readable while the fields
         * stay compatible.
         */
        private const val serialVersionUID = 1L
    }

    var signUpFlowType : SignUpConfiguration.SignUpFlowType? = null
    var username : String? = null
    var emailAddress : String? = null
    var accountRecoveryPhone : String? = null
    var postal : String? = null
    var country: Country? = null
    var defaultPhoneCountryList: java.util.ArrayList<String>? = null
    var userIdPseudonym: String? = null
    var forcedPhoneVerification: Boolean = false
    internal var challengeType: BaseMFATransaction.ChallengeType = BaseMFATransaction.ChallengeType.SMS
}
