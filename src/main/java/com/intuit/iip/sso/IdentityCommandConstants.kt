/*
 * Holds the command name string for sign-in from web.
 */
package com.intuit.iip.sso

object IdentityCommandConstants {
    const val SIGN_IN_FROM_WEB = "sign-in-from-web"
}
