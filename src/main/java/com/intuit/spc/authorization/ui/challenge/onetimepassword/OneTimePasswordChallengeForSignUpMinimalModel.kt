package com.intuit.spc.authorization.ui.challenge.onetimepassword

import androidx.lifecycle.ViewModel

/**
 * Keeps the phone number the minimal sign-up's code went to, handed on when the user skips.
 */
internal class OneTimePasswordChallengeForSignUpMinimalModel : ViewModel() {
    var phoneNumber: String? = null
}
