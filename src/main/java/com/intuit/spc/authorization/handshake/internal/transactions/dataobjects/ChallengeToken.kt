package com.intuit.spc.authorization.handshake.internal.transactions.dataobjects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's answer to a challenge, sent to the server with a sign-in or password request: which
 * kind of challenge it answers and what the user gave (a code, a password, an account ID, a phone
 * number).
 */
data class ChallengeToken @JvmOverloads constructor(
    @SerializedName("type")
    var optionChosen: MfaOption? = null,
    @SerializedName("value")
    var providedCode: String? = null
) : Serializable {

    /**
     * Sets the kind of challenge by its [MfaOption] name.
     */
    fun setType(type: String) {
        optionChosen = MfaOption.valueOf(type)
    }

    fun setValue(value: String?) {
        providedCode = value
    }
}
