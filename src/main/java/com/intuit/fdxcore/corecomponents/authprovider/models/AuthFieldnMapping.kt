/*
 * Models one authentication field read from JSON and derives its MFA kind from the field type and
 * choice list. The derived kind always replaces any mfaType passed to the constructor, because
 * init runs after the constructor stores it.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

/**
 * A model class holding the multi factor authentication data.
 *
 */
@JsonClass(generateAdapter = true)
data class AuthFieldnMapping(
    val authenticationFieldType: String?,
    val authenticationText: String?,
    val hideChars: Boolean?,
    val id: String?,
    val choiceText: List<String>?,
    var mfaType: MFAType?,
    val captchaImage: String?
) {

    init {
        // Overwrites the supplied mfaType, so a value read from JSON never survives construction.
        mfaType = getTypeOfMFA()
    }

    private fun getTypeOfMFA(): MFAType {
        return when {
            // The match ignores case, so "otp" counts as OTP; a null type matches no branch and
            // falls to the else.
            authenticationFieldType.equals("OTP", ignoreCase = true)-> {
                // Example: "OTP" with choiceText ["a","b"] gives MULTI_CHOICE_OTP, while a null or
                // empty list gives SINGLE_OTP.
                if (!choiceText.isNullOrEmpty()) {
                    MFAType.MULTI_CHOICE_OTP
                } else {
                    MFAType.SINGLE_OTP
                }
            }
            authenticationFieldType.equals("MFATextChoice", ignoreCase = true) -> MFAType.TEXT_CHOICE
            authenticationFieldType.equals("MFACAPTCHA", ignoreCase = true) -> MFAType.IMAGE
            authenticationFieldType.equals("MFAText", ignoreCase = true) -> MFAType.TEXT
            else -> MFAType.MULTI_CHOICE_OTP
        }
    }
}
