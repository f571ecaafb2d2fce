/*
 * Adds risk profiling headers to a transaction's outgoing request. getRiskProfilingHeaders builds
 * them from the configured adapter ID, the session ID and an optional error context, and
 * addRiskProfilingHeaders merges them into a caller's header map, logging instead of failing when
 * they cannot be built.
 */
package com.intuit.spc.authorization.handshake.internal.transactions

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import java.security.InvalidParameterException

internal abstract class BaseAuthorizationWithRiskProfilingTransaction protected constructor(
        authorizationClient: AuthorizationClient,
        /**
         * Session for risk profiling
         */
        val riskProfilingSessionId: String?,
        /**
         * The intuit_errorcontext header, if there is any error generated
         */
        val riskProfilingErrorContext: String?
) : BaseAuthorizationTransaction(authorizationClient) {

    /**
     * Open, so subclasses can supply different headers; an empty map adds nothing.
     */
    protected open fun getRiskProfilingHeaders(): Map<String, String> {
        // A null session ID throws here, which addRiskProfilingHeaders catches, so the request
        // goes out without any risk profiling headers.
        if (riskProfilingSessionId == null) {
            throw InvalidParameterException("Invalid session ID")
        }

        val headerMap = HashMap<String, String>()

        val riskProfilingAdapterId = authorizationClient.configurationUtilInternal.riskProfilingAdapterId
        val errorMessage = if (riskProfilingErrorContext != null) "&SERVICE_UNAVAILABLE" else ""
        // With adapter A, session S and an error context present, the value is
        // A&S&SERVICE_UNAVAILABLE; without an error context it is A&S.
        headerMap.put(BaseAuthorizationWithRiskProfilingTransaction.INTUIT_RISK_PROFILING_DATA_HEADER, "$riskProfilingAdapterId&$riskProfilingSessionId$errorMessage")

        if (riskProfilingErrorContext != null) {
            headerMap.put(BaseAuthorizationWithRiskProfilingTransaction.INTUIT_ERRORCONTEXT_HEADER, riskProfilingErrorContext)
        }

        return headerMap
    }

    protected fun addRiskProfilingHeaders(headers: MutableMap<String, String>) {
        try {
            val riskProfilingHeaders = getRiskProfilingHeaders()
            if (!riskProfilingHeaders.isEmpty()) {
                // putAll overwrites any same-named headers the caller already set.
                headers.putAll(riskProfilingHeaders)
            }
        } catch (e: Exception) {
            Logger.getInstance().logError("Error adding RiskProfilingHeaders: " + e.message)
        }
    }

    companion object {

        const val INTUIT_ACCEPT_AUTHCHALLENGE_HEADER = "intuit_accept_authchallenge"
        const val INTUIT_CAPTCHA_REQUIRED_HEADER = "intuit_captcha_required"
        const val INTUIT_CAPTCHA_RESPONSE_HEADER = "intuit_captcha_response"
        const val INTUIT_RISK_PROFILING_DATA_HEADER = "intuit_risk_profiling_data"
        const val INTUIT_ERRORCONTEXT_HEADER = "intuit_errorcontext"
    }
}
