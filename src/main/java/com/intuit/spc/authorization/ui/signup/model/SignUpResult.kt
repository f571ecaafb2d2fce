package com.intuit.spc.authorization.ui.signup.model

import com.intuit.spc.authorization.ui.SignUpSignInInfoObject

/**
 * A finished sign-up: the account's username, the scopes granted and what the flow knows about
 * the new user.
 */
data class SignUpResult(
    val username: String,
    val scopes: Collection<String>?,
    val signUpSignInInfoObject: SignUpSignInInfoObject
)
