package com.intuit.spc.authorization.ui.challenge.onetimepassword.sender

import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType

/**
 * What a send produced: how the user enters the code and how long the code is.
 */
data class SendOneTimePasswordResult(
    val confirmationCodeEntryType: ConfirmationCodeEntryType,
    val codeLength: Int
)
