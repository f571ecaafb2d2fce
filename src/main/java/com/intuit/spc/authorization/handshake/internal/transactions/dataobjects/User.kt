package com.intuit.spc.authorization.handshake.internal.transactions.dataobjects

import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Email
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Phone

/** The account a sign-up creates, and the account the sign-up response returns. */
data class User(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("challengeLevel")
    val challengeLevel: String? = null,
    @SerializedName("email")
    val email: Email? = null,
    @SerializedName("challengeQuestions")
    val challengeQuestions: List<ChallengeQuestionAnswer>? = null,
    @SerializedName("phones")
    val phones: List<Phone>? = null,
    @SerializedName("addresses")
    val addresses: List<Address>? = null,
    @SerializedName("userType")
    val userType: String? = null,
)
