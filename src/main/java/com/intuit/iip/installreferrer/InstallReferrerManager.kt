package com.intuit.iip.installreferrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.intuit.spc.authorization.handshake.internal.Logger
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Helper class which invokes Google Play's Install Referrer API client library to retrieve Install Referrer.
 */
object InstallReferrerManager {

    /**
     * Invokes Play's Install Referrer Client Library to retrieve Install Referrer details.
     *
     * @param context Context instance
     * @param installReferrerClientForTest Unit test can inject a mock value using this parameter
     *
     * @return The ReferrerDetails if Install Referrer is retrieved successfully, or null if the service
     * is unavailable, the feature is not supported or an exception occurs
     */
    suspend fun obtainReferrerDetails(
        context: Context,
        installReferrerClientForTest: InstallReferrerClient? = null
    ): ReferrerDetails? {
        return try {
            val installReferrerClient =
                installReferrerClientForTest ?: InstallReferrerClient.newBuilder(context).build()

            // The coroutine resumes from every setup response below, and the disconnect callback
            // resumes it with null if setup has not finished yet.
            val referrerDetails = try {
            suspendCancellableCoroutine<ReferrerDetails?> { continuation ->

                installReferrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                // Resuming a continuation a second time throws
                                // IllegalStateException, so a repeated setup callback only logs.
                                if (continuation.isActive) {
                                    try {
                                        continuation.resume(installReferrerClient.installReferrer)
                                    } catch (exception: Exception) {
                                        continuation.resumeWithException(exception)
                                    }
                                }
                                else {
                                    Logger.getInstance()
                                        .logDebug("InstallReferrerManager - InstallReferrerClient.InstallReferrerResponse.OK - suspendCancellableCoroutine - Already Resumed")
                                }
                            }
                            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                                else {
                                    Logger.getInstance()
                                        .logDebug("InstallReferrerManager - InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED - suspendCancellableCoroutine - Already Resumed")
                                }
                            }
                            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                                else {
                                    Logger.getInstance()
                                        .logDebug("InstallReferrerManager - InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE - suspendCancellableCoroutine - Already Resumed")
                                }
                            }
                            else -> {
                                if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                            }
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                })
            }
            } finally {
                // This runs once the suspension ends, and any details have already been
                // read, so closing the connection leaves the returned value usable.
                installReferrerClient.endConnection()
            }

            referrerDetails

        } catch (exception: Exception) {
            Logger.getInstance().log(exception)
            null
        }
    }

    /**
     * Checks if the given referrerClickDateTime and current datetime are
     * more than 90 days apart.
     *
     * @param referrerClickDateTime DateTime of when the Install Referrer was last
     * fetched from Google Play
     *
     * @return true if referrerClickDateTime is null or it and current datetime are more than 90 days apart,
     * else false
     */
    fun shouldCheckPlayInstallReferrer(referrerClickDateTime: Date?): Boolean {
        if (referrerClickDateTime == null) {
            Logger.getInstance()
                .logDebug("InstallReferrerManager - shouldCheckPlayInstallReferrer - should invoke Play Install Referrer API Client Library")
            return true
        }

        val currentTime = Date()

        // This is 86,400,000 ms, which is small enough that the Int multiplication cannot overflow
        // before it is widened to Long.
        val millisecondsInADay: Long = 1000 * 60 * 60 * 24
        // Integer division truncates partial days. For example, 90 days and 23 hours gives 90
        // days, which is not more than 90, so the method returns false. A click date in the future
        // gives a negative count and also returns false.
        val days =
            (currentTime.time - referrerClickDateTime.time) / millisecondsInADay

        return (days > 90).also {
            Logger.getInstance()
                .logDebug("InstallReferrerManager - shouldCheckPlayInstallReferrer - Its been $days days since Play Install Referrer API is invoked hence shouldCheckPlayInstallReferrer is $it ")
        }
    }

    /**
     * Parses the Play Install Referrer JSON string into POJO and returns this POJO after validation.
     *
     * Null check ensures this method returns a valid InstallReferrerPayload object which should be tested for
     * null before referencing elsewhere in code.
     *
     * @param installReferrer installReferrer string was received from Google Play's Install Referrer API Client Library
     *
     * @return Returns valid InstallReferrerPayload object if the installReferrer string is a valid JSON
     * with the "sign-in-from-web" identity command, else it returns null
     */
    fun parsePlayInstallReferrer(installReferrer: String): InstallReferrerPayload? {
        return try {
            var installReferrerPayload: InstallReferrerPayload? = null
            // This substring test skips Gson entirely for referrers that cannot carry the command.
            if (installReferrer.contains("sign-in-from-web")) {
                Logger.getInstance().logDebug("InstallReferrerManager - parsePlayInstallReferrer - $installReferrer")
                val gson = Gson()
                val signInFromWebInstallReferrerPayload =
                    gson.fromJson(
                        installReferrer,
                        SignInFromWebInstallReferrerPayload::class.java
                    )

                // Gson ignores Kotlin nullability, so identityCommand can be null at runtime, and
                // comparing it with the literal handles that. A string that contains the phrase
                // only in some other field also fails this test.
                if (signInFromWebInstallReferrerPayload != null && signInFromWebInstallReferrerPayload.identityCommand == "sign-in-from-web") {
                    installReferrerPayload = signInFromWebInstallReferrerPayload
                }
            }
            installReferrerPayload
        }
        catch (exception : Exception) {
            Logger.log(exception)
            null
        }
    }

    /**
     * @return true if Google Play Services is available on the device, false otherwise
     */
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googlePlayServicesStatus =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

        Logger.logDebug("InstallReferrerManager - isGooglePlayServicesAvailable Status = $googlePlayServicesStatus")
        // Every other status counts as unavailable, including ones the user could resolve, such as
        // an out-of-date Play Services version.
        return googlePlayServicesStatus == ConnectionResult.SUCCESS
    }
}
