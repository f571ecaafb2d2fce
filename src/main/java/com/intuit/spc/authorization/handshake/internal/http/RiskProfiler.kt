/*
 * Builds HTTP headers from a risk-profiling session ID, reusing a cached ID while it is under an
 * hour old and otherwise running a fresh profile. profileForHttpHeaders drives the flow:
 * getCachedOrDoProfile chooses between cache and a new profile, subclasses supply profile and
 * getHttpHeaders, and CacheProvider holds the shared ID with its save time. Failures are logged
 * and passed to onFailure rather than thrown.
 */
package com.intuit.spc.authorization.handshake.internal.http

import com.intuit.spc.authorization.util.TimedMeasurement
import com.intuit.spc.authorization.handshake.internal.Logger
import java.util.Date

internal abstract class RiskProfiler(private val cacheProvider: CacheProvider,
                                     private val onFailure: (String) -> Unit,
                                     private val onTimedMeasurement: (RiskProfilerCallingContext, TimedMeasurement) -> Unit,
                                     private val testingForceFailure: Boolean) {

    /**
     * Updated on every profileForHttpHeaders call; a cache hit always counts as success because
     * cached results carry no error.
     */
    var isLastProfileSuccessful = false

    suspend fun profileForHttpHeaders(riskProfilerCallingContext: RiskProfilerCallingContext?):Map<String, String> {
        Logger.getInstance().logInfo("Requesting risk profiling session ID")

        // Timing is only taken when a context is given, so a null context skips onTimedMeasurement
        // entirely.
        val timedMeasurement = if (riskProfilerCallingContext != null) TimedMeasurement() else null

        val profileResult = getCachedOrDoProfile()

        isLastProfileSuccessful = profileResult.error == null

        val httpHeaders = getHttpHeaders(profileResult)

        if (riskProfilerCallingContext != null && timedMeasurement != null) {
            onTimedMeasurement(riskProfilerCallingContext, timedMeasurement)
        }

        return httpHeaders
    }

    protected abstract suspend fun profile() : ProfileResult

    protected abstract fun getHttpHeaders(profileResult: ProfileResult) : Map<String, String>

    suspend fun getCachedOrDoProfile() =
            if (testingForceFailure) {
                profileAndCacheSessionId()
            } else {
                getCachedProfileResult() ?: profileAndCacheSessionId()
            }

    private fun getCachedProfileResult() : ProfileResult? {
        try {
            val sessionId = cacheProvider.sessionId ?: return null
            val dateTime = cacheProvider.sessionIdSavedDateTime ?: return null

            // A cached session ID is reused for up to one hour
            if (Math.abs(Date().time - dateTime.time) < (60 * 60 * 1000)) {
                Logger.getInstance().logInfo("Using cached profile result")
                // Because of Math.abs, a save time up to an hour ahead of now also counts as
                // fresh, e.g. 59 minutes either way hits the cache.
                return ProfileResult(sessionId, null)
            }
        } catch (e: Exception) {
            // Read errors fall through to null, so a fresh profile runs instead of the call
            // failing.
            Logger.getInstance().logWarn("Exception while accessing SecureData for Session ID: $e")
        }

        return null;
    }

    internal suspend fun profileAndCacheSessionId() : ProfileResult {
        Logger.getInstance().logInfo("Starting risk profiling from profileAndCacheSessionId")

        val profileResult = profile()

        // Only error-free results are cached; if storing fails, the successful result is still
        // returned but onFailure is called.
        if (profileResult.error == null) {
            try {
                cacheProvider.sessionId = profileResult.sessionId
                cacheProvider.sessionIdSavedDateTime = Date()
            } catch (e: Exception) {
                Logger.getInstance().logError("Error storing sessionId: ${e.message ?: e.toString()}")
                onFailure(e.message ?: e.toString())
            }
        } else {
            Logger.getInstance().logError("Risk Profile error: ${profileResult.error!!.message ?: profileResult.error.toString()}")
            onFailure(profileResult.error!!.message ?: profileResult.error.toString())
        }

        return profileResult
    }

    interface CacheProvider {
        var sessionId : String?
        var sessionIdSavedDateTime : Date?
    }

    /**
     * sessionId is non-null even when error is set, so success is judged by error alone.
     */
    data class ProfileResult(val sessionId: String, val error: Throwable?)
}
