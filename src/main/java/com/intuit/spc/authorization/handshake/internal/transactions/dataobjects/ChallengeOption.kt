package com.intuit.spc.authorization.handshake.internal.transactions.dataobjects

import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import java.io.Serializable

/**
 * One challenge the server offers (Gson reads it from the "challenge" array of a sign-in or
 * evaluate-auth response).
 *
 * @property type the challenge
 * @property primary whether the server prefers this challenge over the others
 * @property value the masked contact (phone or email) a code goes to, if any
 * @property country the country of that contact, if any
 * @property tokenFormat the shape of the code the user enters, for one-time-code challenges
 * @property gracePeriodMillis how long the user may put the challenge off
 * @property accompaniedChallenges the challenges that come with this one
 */
data class ChallengeOption @JvmOverloads constructor(
    @SerializedName("type")
    val type: AuthChallenge?,
    @SerializedName("primary")
    val primary: Boolean,
    @SerializedName("value")
    val value: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("tokenFormat")
    val tokenFormat: TokenFormat? = null,
    @SerializedName("gracePeriodMillis")
    val gracePeriodMillis: Long = 0L,
    @SerializedName("accompaniedChallenges")
    val accompaniedChallenges: List<ChallengeOption>? = null
) : Serializable {

    /**
     * The characters a one-time code is made of and its length bounds.
     */
    data class TokenFormat(
        @SerializedName("type")
        val type: String?,
        @SerializedName("minLength")
        val minLength: Int,
        @SerializedName("maxLength")
        val maxLength: Int
    ) : Serializable
}
