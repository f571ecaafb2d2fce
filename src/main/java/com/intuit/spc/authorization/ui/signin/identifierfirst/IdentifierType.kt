package com.intuit.spc.authorization.ui.signin.identifierfirst

/**
 * What kind of identifier the user signs in with.
 */
enum class IdentifierType {
    USERNAME,
    USERNAME_OR_EMAIL,
    PHONE
}
