package com.lorlemex.api

import com.intuit.spc.authorization.dto.IdentityEnvironment

/**
 * Contains environment-specific endpoints.
 */
object FuegoEndPoint {

    fun get(
        env: IdentityEnvironment,
        type: Int,
    ): String = when (env) {
        // Other environments throw, so there is no fallback URL outside PROD.
        IdentityEnvironment.PROD -> prod(type)
        else -> throw RuntimeException("No Tokenization on $env")
    }

    private fun prod(type: Int): String = when (type) {
        Type.INTERVIEW_SERVICE -> "https://interview.api.vendor.example"
        else -> throw RuntimeException("No prod url set for type=$type")
    }

    object Type {
        const val INTERVIEW_SERVICE = 1
    }
}
