package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.data.UserIdentifierInfo
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import java.io.Serializable

/** The outcome of an evaluation: passed, or the challenges the user must pass first. */
sealed class EvaluateAuthResult : Serializable {

    abstract val userIdentifierInfo: UserIdentifierInfo

    class Passed(override val userIdentifierInfo: UserIdentifierInfo) : EvaluateAuthResult()

    class ChallengeRequired(
        val challengeOptions: List<ChallengeOption>,
        override val userIdentifierInfo: UserIdentifierInfo,
    ) : EvaluateAuthResult()
}
