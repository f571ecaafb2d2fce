/*
 * Returns the production tokenization base URL. Any other identity environment throws a
 * RuntimeException.
 */
package com.intuit.service.api

import com.intuit.spc.authorization.dto.IdentityEnvironment

object EndPoint {
    fun get(env: IdentityEnvironment) = when (env) {
        IdentityEnvironment.PROD -> "https://api.intuit.com"
        else -> throw RuntimeException("No Tokenization on $env")
    }
}
