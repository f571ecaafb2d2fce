package com.intuit.iip.installreferrer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * If the `identity_command` string in Install Referrer JSON string matches the "sign-in-from-web" identity command,
 * then the Install Referrer JSON string is parsed using this object.
 *
 * This class is a DTO which extends [InstallReferrerPayload].
 *
 * Example:
 * ```
 *    {
 *      "identity_command": "sign-in-from-web",
 *      "user_id_pseudonym": "<user-id-pseudonym>",
 *      "referrer_click_timestamp": "<timestamp>"
 *    }
 * ```
 */
@Parcelize
data class SignInFromWebInstallReferrerPayload(@SerializedName("identity_command") val identityCommand: String,
                                               @SerializedName("user_id_pseudonym") val userIdPseudonym: String,
                                               @SerializedName("referrer_click_timestamp") val referrerClickTimestamp: String
) : InstallReferrerPayload(), Parcelable
