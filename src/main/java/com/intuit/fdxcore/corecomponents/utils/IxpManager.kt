/*
 * Asks the platform's A/B-testing and feature-flag delegates, reached through the AppManager
 * singleton, for experiment assignments and flag values, and stores the answers on that singleton.
 * The two assignment functions turn the callback-based getAssignment into a suspend call: they
 * poll a finished flag every 100 ms inside withTimeoutOrNull, then write a fallback (false or
 * null) on timeout or exception and rethrow coroutine cancellation. Each returns the field it just
 * wrote on AppManager rather than a local value. Another function launches a flag lookup on an IO
 * scope and hands back the string, one waits for a field that other code sets, and the last maps
 * treatment names to bucket labels.
 */
package com.intuit.fdxcore.corecomponents.utils

import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentIdTypeEnum
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentResult
import com.intuit.appshellwidgetinterface.abtestdelegate.IXPExperimentIdFilter
import com.intuit.appshellwidgetinterface.abtestdelegate.RemoteOptions
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagParams
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.base.data.IXPPayload
import com.squareup.moshi.Moshi
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves whether the current realm is in the App2App treatment, caching the answer in
 * AppManager.isRealmAssignedApp2AppTreatment and returning it.
 */
suspend fun isRealmAssignedApp2AppTreatment(allowRemoteAssignments: Boolean = true, timeoutMs: Long = 5000): Boolean {
    // Wait for IXP AB Testing experiment call to finish
    val experimentId = app2AppExperimentId
    // Only the first option follows the caller's argument; the other five are fixed at false.
    val remoteOptions = RemoteOptions(allowRemoteAssignments, false, false, false, false, false)
    // Locale.ROOT keeps the uppercasing the same on every device locale. These !! calls run
    // outside runCatching, so a missing AppManager or country code throws to the caller instead of
    // producing false.
    val ixpFilterAttributes = mapOf("country" to AppManager.getInstance()!!.countryCode!!.uppercase(Locale.ROOT)) // Must be uppercase
    val experimentFilter = IXPExperimentIdFilter<AssignmentResult>(experimentId, ixpFilterAttributes, remoteOptions)
    val result = runCatching {
        withTimeoutOrNull(timeoutMs) {
            // An AtomicBoolean makes the flag set by the callback, on whatever thread runs it,
            // visible to the polling loop below.
            val ixpCallFinished = AtomicBoolean(false)
            AppManager.getInstance()!!.sandbox.abTestingDelegate.getAssignment(object : AssignmentID {
                // A null realmId is sent as an empty id rather than skipping the request.
                override var typeToId: Map<String, String> = mapOf(Pair(AssignmentIdTypeEnum.REALM_OR_COMPANY_ID.value, AppManager.getInstance()!!.realmId?:""))
            }, experimentFilter, object : ICompletionCallback<AssignmentResult> {
                override fun onSuccess(assignmentResult: AssignmentResult?) {
                    // An absent or empty payload means false; otherwise the JSON is parsed into
                    // IXPPayload and a missing app2app value also falls back to false.
                    AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment = if (assignmentResult?.payload.isNullOrEmpty()) {
                        false
                    } else {
                        val jsonBody = assignmentResult!!.payload
                        val moshi = Moshi.Builder().build()
                        val jsonAdapter = moshi.adapter(IXPPayload::class.java)
                        val ixpPayloadDetails = jsonAdapter.fromJson(jsonBody!!)
                        ixpPayloadDetails?.app2app ?: false
                        }
                    AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.info,"App2App IXP getAssignment() call successful, experiment retrieved: " +
                            "experimentId=$experimentId, payload=${assignmentResult?.payload}," +
                            "experimentName=${assignmentResult?.experimentName} treatmentName=${assignmentResult?.treatmentName} treatmentId:${assignmentResult?.treatmentId}.",
                        AppManager.getInstance()!!.additionalInfo)
                    // Set only after the result is stored, so the loop cannot exit before the
                    // field is written.
                    ixpCallFinished.set(true)
                }

                // A delegate failure counts as not assigned.
                override fun onFailure(appShellError: AppShellError?) {
                    AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment = false
                    AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.warn,"App2App IXP getAssignment() call failed with error=${appShellError?.mMessage}", AppManager.getInstance()!!.additionalInfo)
                    ixpCallFinished.set(true)
                }
            })

            // Wait for IXP technology call to complete
            while (!ixpCallFinished.get()) {
                // This logs on every 100 ms tick, so a full 5000 ms wait logs about 50 lines.
                AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.info,"Waiting for IXP App2App Experiment call to finish...", AppManager.getInstance()!!.additionalInfo)
                // delay is a suspension point, which lets withTimeoutOrNull stop the loop when the
                // time runs out.
                delay(100)
            }
        }
    }
    // runCatching would otherwise swallow cancellation of the calling coroutine; rethrowing keeps
    // cancellation working. A timeout inside withTimeoutOrNull does not reach here because it
    // yields null.
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    // Handle withTimeoutOrNull failure
    if (result.isSuccess && result.getOrNull() == null) {
        // The block ends with the while loop and so yields Unit when it completes; null can only
        // mean the timeout fired.
        AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment = false
        AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.warn,"IXP App2App Experiment call is timedout in ${timeoutMs}ms.", AppManager.getInstance()!!.additionalInfo)
    }

    // Catch any other exceptions that might have gotten thrown
    result.exceptionOrNull()?.let {
        // Covers exceptions thrown inside the block, such as a null AppManager instance, by
        // storing false.
        AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment = false
        AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.warn,"Unexpected: withTimeoutOrNull() call threw exception=${it.message}", AppManager.getInstance()!!.additionalInfo)
    }

    // The callback is not withdrawn on timeout, so one that arrives later still overwrites this
    // field after the function has returned.
    return AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment!!
}

/**
 Gets the user's intermediate screen IXP treatment name.
 Returns null when the assignment call fails or times out.
 */
suspend fun getUserIntermediateScreenIxpTreatment(allowRemoteAssignments: Boolean = true, timeoutMs: Long = 5000): String? {
    // Wait for IXP AB Testing experiment call to finish
    val experimentId = oAuthIntermediateScreenExperimentId
    // As in the App2App call, only the first option depends on the caller.
    val remoteOptions = RemoteOptions(allowRemoteAssignments, false, false, false, false, false)
    // No filter attributes are sent for this experiment.
    val experimentFilter = IXPExperimentIdFilter<AssignmentResult>(experimentId, mapOf(), remoteOptions)

    val result = runCatching {
        withTimeoutOrNull(timeoutMs) {
            // Captured by the callback object and polled by the loop below.
            var ixpCallFinished = false
            AppManager.getInstance()!!.sandbox.abTestingDelegate.getAssignment(object : AssignmentID {
                // Keyed by the user's auth id, with an empty id when userId is null.
                override var typeToId: Map<String, String> = mapOf(Pair(AssignmentIdTypeEnum.AUTH_ID.value, AppManager.getInstance()!!.userId?:""))
            }, experimentFilter, object : ICompletionCallback<AssignmentResult> {
                override fun onSuccess(assignmentResult: AssignmentResult?) {
                    // treatmentName itself may be null even when the call succeeds.
                    AppManager.getInstance()!!.setUserAssignedIntermediateScreenIxpTreatment(assignmentResult?.treatmentName)
                    AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.info,"IntermediateScreen IXP getAssignment() call successful, experiment retrieved: " +
                            "experimentId=$experimentId," +
                            "experimentName=${assignmentResult?.experimentName} treatmentName=${assignmentResult?.treatmentName} treatmentId:${assignmentResult?.treatmentId}.",
                        AppManager.getInstance()!!.additionalInfo)
                    ixpCallFinished = true
                }

                override fun onFailure(appShellError: AppShellError?) {
                    // A failure clears the stored treatment so callers read null.
                    AppManager.getInstance()!!.setUserAssignedIntermediateScreenIxpTreatment(null)
                    AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.warn,"IntermediateScreen IXP getAssignment() call failed with error=${appShellError?.mMessage}", AppManager.getInstance()!!.additionalInfo)
                    ixpCallFinished = true
                }
            })

            // Wait for IXP technology call to complete
            while (!ixpCallFinished) {
                // Logs each 100 ms tick while waiting.
                AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.info,"Waiting for IXP IntermediateScreen Experiment call to finish...", AppManager.getInstance()!!.additionalInfo)
                delay(100)
            }
        }
    }
    // Rethrows cancellation of the caller, for the same reason as in the App2App call.
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    // Handle withTimeoutOrNull failure
    if (result.isSuccess && result.getOrNull() == null) {
        // A null block result means the timeout fired, so the treatment is cleared.
        AppManager.getInstance()!!.setUserAssignedIntermediateScreenIxpTreatment(null)
        AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.warn,"IXP IntermediateScreen Experiment call is timedout in ${timeoutMs}ms.", AppManager.getInstance()!!.additionalInfo)
    }

    // Catch any other exceptions that might have gotten thrown
    result.exceptionOrNull()?.let {
        // Any other exception from the block also clears the treatment.
        AppManager.getInstance()!!.setUserAssignedIntermediateScreenIxpTreatment(null)
        AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.warn,"Unexpected: IntermediateScreen withTimeoutOrNull() call threw exception=${it.message}", AppManager.getInstance()!!.additionalInfo)
    }

    // Returns what the callback or a fallback last stored on AppManager.
    return AppManager.getInstance()!!.userAssignedIntermediateScreenIxpTreatmentName
}

/**
 * Each call creates a new IO scope with no parent, so the lookup is not tied to the caller's
 * lifecycle; cancel the returned Job to stop it.
 */
fun runJobGetFeatureFlagStringType(ffKey: String, callback: (String) -> Unit): Job {
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    return coroutineScope.launch {
        // The offering id is the only attribute sent with the evaluation.
        val ffAttributes = mapOf("offeringId" to AppManager.getInstance()!!.offeringId)
        val filter = FeatureFlagParams(ffAttributes, null, null, true, null)
        val ffResult = AppManager.getInstance()!!.sandbox.featureFlagDelegate.evaluateStringVariation(object : AssignmentID {
            override var typeToId: Map<String, String> = mapOf(Pair(
                "GENERIC_FF_ID", oAuthIntermediateScreenFeatureFlagId))
        }, AppManager.getInstance()!!.environment, ffKey, "", filter)
        // The callback runs on an IO dispatcher thread, not the main thread.
        callback(ffResult)
    }
}

/**
 Waits up to timeoutMS for the offering's feature flag OAuth provider treatment to be set.
 Returns an empty string when it is still unavailable or the wait fails.
 */
suspend fun trackIxpFeatureFlagOauthProvider(timeoutMS: Long = 5000): String {
    // Fast path: when the value is already set it is returned directly at the end.
    if(AppManager.getInstance()!!.isOfferingAssignedFeatureFlagOP == null) {
        val result = runCatching {
            withTimeoutOrNull(timeoutMS) {
                // This function never sets the field; it only waits for other code to fill it,
                // checking every 100 ms.
                while (AppManager.getInstance()!!.isOfferingAssignedFeatureFlagOP == null) {
                    delay(100)
                }
                // Returning the field makes the block's null result mean the wait timed out.
                return@withTimeoutOrNull AppManager.getInstance()!!.isOfferingAssignedFeatureFlagOP
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }

        // Handle withTimeoutOrNull
         if (result.isSuccess) {
             // A non-null value is logged at info; a timeout falls through to the warn branch.
             result.getOrNull()?.let {
                 AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.info,"trackIxpFeatureFlagOauthProvider() call is successful with value:${it}", AppManager.getInstance()!!.additionalInfo)
             }
             ?: run {
                AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.warn,"trackIxpFeatureFlagOauthProvider() call is successful but with value:${result.getOrNull()}", AppManager.getInstance()!!.additionalInfo)
             }
         }

        // Catch any other exceptions that might have gotten thrown
        result.exceptionOrNull()?.let {
            AppManager.getInstance()!!.sandbox.loggingDelegate?.log(LogLevelType.warn,"Unexpected: trackIxpFeatureFlagOauthProvider() call is failed with error:${it.message}", AppManager.getInstance()!!.additionalInfo)
        }

        // Both a thrown exception and a timeout return an empty string.
        return if (result.isFailure) "" else result.getOrNull() ?: ""
    }
    // Reads the field again rather than reusing the earlier check.
    return AppManager.getInstance()!!.isOfferingAssignedFeatureFlagOP!!
}

/**
 * Matching ignores case, so "intermediatescreenyes" gives "BucketA"; any other name, including an
 * empty one, gives "Control".
 */
fun getIxpBucketNameForIntermediateScreen(treatmentName: String): String = when {
    treatmentName.equals("IntermediateScreenYes", ignoreCase = true) -> "BucketA"
    treatmentName.equals("IntermediateScreenNo", ignoreCase = true) -> "BucketB"
    else -> "Control"
}
