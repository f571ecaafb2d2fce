package com.intuit.spc.authorization.handshake.internal.transactions.dataobjects

import com.google.gson.annotations.SerializedName

/** A security question and its answer, chosen at sign-up. */
data class ChallengeQuestionAnswer(
    @SerializedName("question")
    val question: String,
    @SerializedName("answer")
    val answer: String,
)
