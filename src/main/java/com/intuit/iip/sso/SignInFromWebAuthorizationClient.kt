/*
 * Decides whether a sign-in-from-web attempt may go ahead. When Google Play services are available
 * and the stored attempt time allows it, canAttemptSignInFromWeb reads the Play Install Referrer.
 * A parsed sign-in-from-web payload is saved to secure data, and isValidSession then gives the
 * answer. Otherwise a pseudonym saved from an earlier attempt is checked against the same
 * 20-minute window, and a stale or missing attempt is reset. isValidSession reads the stored
 * attempt time, which must already be set.
 */
@file:JvmName("SignInFromWebAuthorizationClient")

package com.intuit.iip.sso

import android.content.Context
import com.android.installreferrer.api.ReferrerDetails
import com.intuit.iip.installreferrer.InstallReferrerManager
import com.intuit.iip.installreferrer.SignInFromWebInstallReferrerPayload
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.security.resetSignInFromWebAttempt
import java.util.Date

suspend fun AuthorizationClient.canAttemptSignInFromWeb(context: Context): Boolean {
    Logger.getInstance().logMethod()

    // Stays null when the referrer check is skipped, so control falls through to the
    // stored-attempt check below.
    var referrer: ReferrerDetails? = null

    // Check if Google Play Services are available, only then we can use the Play Install Referrer API
    if (InstallReferrerManager.isGooglePlayServicesAvailable(context) &&
        InstallReferrerManager.shouldCheckPlayInstallReferrer(secureDataInternal.signInFromWebAttemptDateTime)) {

        Logger.getInstance()
            .logDebug("SignInFromWeb - canAttemptSignInFromWeb - Invoking PlayInstallReferrer API to check for deferred app linking")

        // Suspends until the referrer details are obtained; a null result also falls through.
        referrer = InstallReferrerManager.obtainReferrerDetails(this.contextInternal)
    }

    referrer?.installReferrer?.let { referrerUrl ->
        if (referrerUrl.isNotEmpty()) {
            Logger.getInstance()
                .logDebug("SignInFromWeb - canAttemptSignInFromWeb - ReferrerUrl: ${referrer.installReferrer}")
            // Only a SignInFromWebInstallReferrerPayload counts; a null or other payload falls
            // through to the stored-attempt check.
            InstallReferrerManager.parsePlayInstallReferrer(referrerUrl)?.let { payLoad ->
                if (payLoad is SignInFromWebInstallReferrerPayload) {
                    // Stores the pseudonym and click time so that this call and later ones can
                    // judge the session from secure data.
                    secureDataInternal.transactionAsync {
                        signInFromWebUserIdPseudonym = payLoad.userIdPseudonym
                        signInFromWebAttemptDateTime =
                            Date(payLoad.referrerClickTimestamp.toLong())
                    }
                    return isValidSession()
                }
            }
        }
    }
    // check whether signInFromWebUserIdPseudonym is not null of the last seen attempt to check the session timeout
    secureDataInternal.signInFromWebUserIdPseudonym?.let {
        // A pseudonym from an earlier attempt is honoured only while its stored time is still
        // inside the window.
        return if (isValidSession()) {
            Logger.getInstance()
                .logDebug("SignInFromWeb - canAttemptSignInFromWeb - attempt made within session timeout interval time")
            true
        } else {
            // session timeout: clear the store for this attempt for a fresh new sign in session
            Logger.getInstance()
                .logDebug("SignInFromWeb - canAttemptSignInFromWeb - clearing signInFromWebUserIdPseudonym from secure data to mark completion of handling App Links / Play Install Referrer for Sign In From Web since it's past the session timeout time window")
            secureDataInternal.resetSignInFromWebAttempt()
            false
        }
    }

    Logger.getInstance()
        .logDebug("SignInFromWeb - canAttemptSignInFromWeb - signInFromWebUserIdPseudonym is null hence cannot attempt sign in from web")
    // Reached with no usable referrer payload and no stored pseudonym, so the attempt record is
    // reset before returning false.
    secureDataInternal.resetSignInFromWebAttempt()
    return false
}

fun AuthorizationClient.isValidSession(): Boolean {
    // Elapsed milliseconds since the stored attempt; the !! throws if no attempt time is stored.
    val secondsSinceNow = Date().time - secureDataInternal.signInFromWebAttemptDateTime!!.time
    // 20 minutes in milliseconds: 1000 * 60 * 20 = 1,200,000.
    val sessionTimeoutInterval = 1000 * 60 * 20
    Logger.getInstance()
        .logDebug("SignInFromWeb - isValidSession - secondsSinceNow - $secondsSinceNow - sessionTimeoutInterval $sessionTimeoutInterval")
    // Example: an attempt 5 minutes ago gives 300,000, which lies between 1 and 1,200,000, so the
    // result is true. A time equal to now or in the future gives 0 or less and returns false.
    return sessionTimeoutInterval > secondsSinceNow &&
        secondsSinceNow >= 1
}
