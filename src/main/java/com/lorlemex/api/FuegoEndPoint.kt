package com.lorlemex.api

import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.data.util.MintSharedPreferences

/**
 * Contains environment-specific endpoints.
 */
object FuegoEndPoint {

    // The app's "custom" environment (its endpoint settings) sends the interview service to its REST server.
    fun get(
        env: IdentityEnvironment,
        type: Int,
    ): String = if ("custom" == MintSharedPreferences.getEnvironment()) MintSharedPreferences.getEpRest() else when (env) {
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
