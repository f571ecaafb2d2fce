package com.intuit.spc.authorization.ui.signin.model

import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption

/**
 * The outcome of a sign in: either the user is signed in, or challenges must be passed first.
 * Both carry the scopes asked for and the authorization code, when one was issued.
 */
sealed class SignInResult {

    abstract val scopes: Collection<String>

    abstract val authorizationCode: String?

    class Completed(
        val updatePasswordRequired: Boolean,
        override val scopes: Collection<String>,
        override val authorizationCode: String?
    ) : SignInResult()

    class ChallengeRequired(
        val challengeOptions: List<ChallengeOption>,
        override val scopes: Collection<String>,
        override val authorizationCode: String?
    ) : SignInResult()
}
