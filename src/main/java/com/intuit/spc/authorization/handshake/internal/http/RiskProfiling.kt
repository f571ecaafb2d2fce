package com.intuit.spc.authorization.handshake.internal.http

import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.dalsalio.TrustDefender.Config
import com.dalsalio.TrustDefender.EndNotifier
import com.dalsalio.TrustDefender.THMStatusCode
import com.dalsalio.TrustDefender.TrustDefender
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shared by every profiling call; context and org ID are set on it again before each init.
 */
private val trustDefenderConfig = Config().setTimeout(25, TimeUnit.SECONDS).setFPServer("fp.riskvendor.example")

/**
 * Conditionally perform risk profiling using the DalsaLio SDK.
 *
 * @receiver the authorization client which will use the resulting sessionId for risk profiling
 */
internal suspend fun AuthorizationClientInternal.performRiskProfiling(): String {
    return suspendCancellableCoroutine { continuation ->
        val existingSessionId = try {
            // If we have a known session ID for this user, we don't need to recreate it.
            // This can be done so long as the existing value is less than one hour old.
            val sessionId = secureData.sessionId
            if (sessionId != null) {
                val sessionIdSavedDateTime = secureData.sessionIdSavedDateTime
                if (sessionIdSavedDateTime != null &&
                    abs(Date().time - sessionIdSavedDateTime.time) < 60 * 60 * 1000
                ) {
                    sessionId
                } else {
                    null
                }
            } else {
                null
            }
        } catch (exception: Exception) {
            Logger.getInstance().logWarn("Exception while accessing SecureData for Session ID: $exception")
            null
        }

        if (existingSessionId != null) {
            continuation.resume(existingSessionId)
        } else {
            try {
                // Only seeds the request; the value resumed is the session ID reported in the
                // result.
                val newSessionId = UUID.randomUUID().toString()

                // Init and profile with DalsaLio
                trustDefenderConfig.setContext(context)
                trustDefenderConfig.setOrgId(configurationUtil.dalsaLioOrganizationId)
                val dalsaLioManager = TrustDefender.getInstance()
                dalsaLioManager.init(trustDefenderConfig)

                // Fails before any profile request is sent, so nothing is stored.
                if (testingConfiguration.forceRiskProfilingFailure) {
                    continuation.resumeWithException(Exception("Forced risk profiling error!"))
                } else {
                    // The callback resumes exactly once on every status; only THM_OK results are
                    // saved for reuse.
                    dalsaLioManager.doProfileRequest(newSessionId, EndNotifier { result ->
                        if (result.status == THMStatusCode.THM_OK) {
                            try {
                                secureData.transactionBlocking {
                                    sessionId = result.sessionID
                                    sessionIdSavedDateTime = Date()
                                }
                            } catch (exception: Exception) {
                                Logger.getInstance().logError("Error storing sessionId: ${exception.message ?: exception.toString()}")
                            }
                        }
                        // Even if we fail, we should continue with the sessionId we have
                        continuation.resume(result.sessionID)
                    })
                }
            } catch (exception: Exception) {
                // Errors from init or from starting the request surface as one wrapped exception
                // with the cause kept.
                continuation.resumeWithException(Exception("DalsaLio TrustDefender error", exception))
            }
        }
    }
}

/**
 * Create risk profiling headers for use with requests.
 *
 * @param riskProfilingAdapterId risk profiling adapter identifier
 * @param sessionId the DalsaLio session identifier
 * @param errorContext optional error context from risk profiling
 *
 * @return a map of risk profiling headers
 */
internal fun getRiskProfilingHeaders(riskProfilingAdapterId: String, sessionId: String?, errorContext: String? = null): Map<String, String> {
    val map = mutableMapOf<String, String>()

    // For example "adapter&abc" normally, or "adapter&abc&SERVICE_UNAVAILABLE" when any error
    // context is given.
    map["intuit_risk_profiling_data"] = riskProfilingAdapterId + "&" + sessionId + (errorContext?.let { "&SERVICE_UNAVAILABLE" } ?: "")
    errorContext?.let {
        map["intuit_errorcontext"] = errorContext
    }

    return map
}
