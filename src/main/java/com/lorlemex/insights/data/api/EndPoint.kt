/*
 * Turns an endpoint type code into a base URL. INSIGHTS_SERVICE is the only mapped type.
 */
package com.lorlemex.insights.data.api

import com.intuit.spc.authorization.dto.IdentityEnvironment

object EndPoint {
    fun get(env: IdentityEnvironment, type: Int): String {
        when (type) {
            Type.INSIGHTS_SERVICE -> {
                return "https://consumerinsights.api.intuit.com"
            }
            else -> throw RuntimeException("No prod url set for type=" + type)
        }
    }

    object Type {
        const val INSIGHTS_SERVICE = 1
    }
}
