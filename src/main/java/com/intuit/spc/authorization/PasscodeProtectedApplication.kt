package com.intuit.spc.authorization

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Base64
import com.intuit.iip.common.util.AppSignatureHelper
import java.security.MessageDigest

import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.iip.common.util.NetworkUtil
import com.intuit.iip.common.util.extensions.getFidoClientInternal
import com.intuit.spc.authorization.util.TimedMeasurement
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.IFidoClient
import com.intuit.iip.fido.android.ActivityCounterProcessLifecycle
import com.intuit.iip.fido.android.FidoApplication
import com.intuit.iip.fido.android.unlock.FidoApplicationUnlockActivity
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsAttributeName.EVENT_CAUSE
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.biometric.isBiometricAuthSupported
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.SignOutCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder

import java.util.Date

import kotlinx.coroutines.runBlocking

/**
 * This subclass of the [android.app.Application] sets up the system to detect when the app
 * transitioned between being inside and outside the foreground, which will trigger the Fido Authentication
 */
abstract class PasscodeProtectedApplication : FidoApplication(), LifecycleObserver, AuthorizationClientIntegration {

    /**
     * Set by the challenge-start broadcast and before launching the unlock activity; cleared only
     * by the challenge-complete broadcast. While set, a repeated foreground event starts no second
     * unlock screen.
     */
    private var isInAppProtectionInProgress = false

    /**
     * Lazy so the abstract default client is not read during construction. The offering id is
     * resolved once; if no client exists at first use, the empty id is kept for the rest of the
     * process.
     */
    private val metricsContext by lazy {
        MetricsContext(
            MetricsScreenId.APPLICATION_UNLOCK.value,
            getDefaultAuthorizationClient()?.getOfferingId() ?: "")
    }

    override fun onCreate() {
        super.onCreate()
        // getHistoricalProcessExitReasons exists only from API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            logApplicationExitInfo()
        }

        AuthorizationClient.initializeLibrary(applicationContext)

        // Must be registered before any foreground callback, which reads the tracked activity to
        // deregister biometrics.
        registerActivityLifecycleCallbacks(activityTrackerHack)

        // Exactly one foreground/background source is registered; registering both would run each
        // handler twice per transition.
        if (useLegacyActivityCounting()) {
            // This exists to support a legacy implementation for Mint.
            registerActivityLifecycleCallbacks(ActivityCounterProcessLifecycle(object : ActivityCounterProcessLifecycle.Observer {
                override fun appEnteredForeground() {
                    this@PasscodeProtectedApplication.appEnteredForeground()
                }

                override fun appEnteredBackground() {
                    this@PasscodeProtectedApplication.appEnteredBackground()
                }
            }))
        } else {
            // Registers PasscodeProtectedApplication as an observer of the process lifecycle,
            // which reports when the application enters foreground and background.
            val processLifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
            val lifecycle = processLifecycleOwner.lifecycle
            // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP
            // after a short delay once the last one stops, so a rotation does not lock the app.
            lifecycle.addObserver(this)
        }

        //registers two local broadcast receiver callbacks – one will listen for “EVENT_FIDO_CHALLENGE_START” and other will trigger
        //on “EVENT_FIDO_CHALLENGE_COMPLETE” intents, when a Fido challenge completes
        LocalBroadcastManager.getInstance(this).run {
            registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    isInAppProtectionInProgress = true
                }
            }, IntentFilter(EVENT_FIDO_CHALLENGE_START))

            registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    isInAppProtectionInProgress = false
                }
            }, IntentFilter(EVENT_FIDO_CHALLENGE_COMPLETE))
        }
    }

    /**
     * Log the reason for process termination.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun logApplicationExitInfo() {
        try {
            // Pid 0 with a limit of 1 asks for only the newest exit record of this package, so
            // last() is that record.
            with((applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getHistoricalProcessExitReasons(applicationContext.packageName, 0, 1)) {
                // Nothing is logged when the system keeps no exit record.
                ifEmpty { null }?.let {
                    Logger.getInstance().logError("${applicationContext.packageName} - LastExitInfo - ${it.last()}")
                }
            }
        } catch (exp: Exception) {
            // Failures are logged only, so onCreate continues.
            Logger.getInstance().logDebug(" Unable to logApplicationExitInfo on devices running API 30 and above")
        }
    }

    /**
     * This lifecycle handler gets invoked when the application enters the foreground.
     *
     * Retrieves the default AuthorizationClient, checks whether the application is “locked”,
     * and initiates the fido authentication if needed:
     *      • if the lock timer has not expired, the application is unlocked without a challenge
     *      • if the session policy has expired, the user is signed out.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun appEnteredForeground() {
        val timedMeasurement = TimedMeasurement()

        // Indicate that the application has started
        hasAppStartedHack = true

        // Without a default client nothing runs, including the timing metric.
        getDefaultAuthorizationClient()?.let { authorizationClient ->
            if (authorizationClient.isApplicationLockedInternal()) {
                if (authorizationClient.getAuthorizationState() == AuthorizationState.APPLICATION_LOCKED) {  //Has session been completely locked i.e sign out by lock-policy
                    // FIDO is checked first; the pre-FIDO fingerprint path forces a new
                    // registration; any other locked state ends in sign-out.
                    when {
                        authorizationClient._checkFidoEnabledInternal() -> triggerInAppProtection(authorizationClient)
                        authorizationClient.isPreFidoFingerprintLockingEnabledInternal() -> startFidoApplicationUnlockActivity(FidoAuthenticatorType.BIOMETRIC, true)
                        else -> {
                            // The client's last local state was the app being in the APPLICATION_LOCKED state but FIDO was not
                            // found to be enabled. Since we do not allow an application to be locked without having FIDO enabled
                            // the only recourse is to sign the user out at this point.
                            signOut(authorizationClient)
                            metricsContext.broadcastApiEvent(MetricsEventName.SIGN_OUT, mapOf(EVENT_CAUSE to "Application Locked Fido not enabled"))
                        }
                    }
                } else {
                    // Locked flag set but state is not APPLICATION_LOCKED: unlock without a
                    // challenge.
                    authorizationClient.unlockApplication()
                    Logger.getInstance().logInfo("unlocking application due to lock-timer not being expired")
                }
            } else if (didSessionPolicyExpire()) {      //Has it been sign out by session expiry policy
                signOut(authorizationClient)
                metricsContext.broadcastApiEvent(MetricsEventName.SIGN_OUT, mapOf(EVENT_CAUSE to "Session Policy Expired"))
            }

            // Reset Session Backgrounded Timestamp
            try {
                // Cleared only after didSessionPolicyExpire has read it; a later foreground with
                // no background in between then finds no timestamp and does not expire.
                authorizationClient.setSessionBackgroundedTimestampInternal(null)
            } catch (e: Exception) {
                Logger.getInstance().log(e)
            }

            // Measure the time it takes us to execute this onForegrounded path
            measureExecutionTime(timedMeasurement, MetricsEventName.APP_ENTERED_FOREGROUND_COMPLETED)
        }

    }

    /**
     * Starts the FIDO unlock flow for the enabled authenticator. If biometric locking is enabled but
     * biometric authentication is not supported, the biometric registration is removed and the user is signed out.
     */
    private fun triggerInAppProtection(authClient: AuthorizationClient) {
        // Guards against stacking unlock activities while a challenge is already shown.
        if (isInAppProtectionInProgress) return
        try {
            FlightRecorder.recordLogMessage("INFO", "triggerInAppProtection", FlightRecorder.Topic.FIDO)
            val authenticatorType: FidoAuthenticatorType
            when {
                // Checked before the plain biometric case so an unsupported device is never sent
                // to a biometric prompt.
                authClient.isBiometricLockingEnabledInternal() && !this@PasscodeProtectedApplication.isBiometricAuthSupported() -> {
                    // Blocks the calling thread until deregistration finishes. With no tracked
                    // activity the !! throws; the catch below logs it and sign-out is skipped.
                    runBlocking {
                        authClient.getFidoClientInternal(activityTrackerHack.activityReference.get()!!).deregister(FidoAuthenticatorType.BIOMETRIC)
                    }
                    signOut(authClient)
                    metricsContext.broadcastApiEvent(MetricsEventName.SIGN_OUT, mapOf(EVENT_CAUSE to "Biometric Auth enabled but not supported"))
                }
                // If neither biometric nor screen locking is enabled, no activity starts and the
                // flag stays unchanged.
                authClient.isBiometricLockingEnabledInternal() -> {
                    //By order of precedence
                    authenticatorType = FidoAuthenticatorType.BIOMETRIC
                    startFidoApplicationUnlockActivity(authenticatorType, false)
                }
                authClient.isScreenLockingEnabledInternal() -> {
                    authenticatorType = FidoAuthenticatorType.SCREEN_LOCK
                    startFidoApplicationUnlockActivity(authenticatorType)
                }
            }
        } catch (e: Exception) {
            Logger.getInstance().logError(e.message)
            FlightRecorder.recordLogMessage("INFO", e.message ?: "No error message", FlightRecorder.Topic.FIDO)
        }
    }

    private fun startFidoApplicationUnlockActivity(authenticatorType: FidoAuthenticatorType, forceRegistration: Boolean = false) {
        // Set before startActivity so a foreground event arriving during the launch is ignored.
        isInAppProtectionInProgress = true
        startActivity(Intent(this@PasscodeProtectedApplication, FidoApplicationUnlockActivity::class.java).apply {
            // Starting an activity from the Application context requires a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("FidoAuthenticatorType", authenticatorType)
            putExtra("ForceRegistration", forceRegistration)
        })
    }

    /**
     * Returns false when there is no client, no session policy, no backgrounded timestamp, or
     * reading it fails.
     */
    private fun didSessionPolicyExpire(): Boolean {
        getDefaultAuthorizationClient()?.let { authorizationClient ->
            authorizationClient.getSessionPolicy()?.let { sessionPolicy ->
                val currentTimestamp = Date()

                val backgroundedTimestamp = try {
                    getDefaultAuthorizationClient()?.getSessionBackgroundedTimestampInternal()
                } catch (e: Exception) {
                    Logger.getInstance().log(e)
                    return false
                } ?: return false

                // Example: backgrounded at 10:00:00 and resumed at 10:16:00 gives 960000 ms. A
                // 15-minute policy gives 900000 ms, so the session expires. An exactly equal
                // difference does not expire.
                val diffInMilliseconds = currentTimestamp.time - backgroundedTimestamp.time

                // Expand out the front-end "minutes" value into milliseconds to compare with the difference
                val minutesInMilliseconds = sessionPolicy.getMaxInactivityDurationMinutes() * 60 * 1000
                return diffInMilliseconds > minutesInMilliseconds
            }
        }
        return false
    }

    /**
     * Common recovery operation for all situations we need to sign a user out, typically due to
     * an error state being encountered.
     */
    private fun signOut(authClient: AuthorizationClient) = try {
        authClient._signOutAsyncInternal(object : SignOutCompletionHandler {
            override fun onSignOutCompleted(error: Throwable?) {
                // Runs and broadcasts ACTION_SIGN_OUT_COMPLETED whether or not error is null.
                Logger.getInstance().logDebug("Sign Out success")
                LocalBroadcastManager.getInstance(this@PasscodeProtectedApplication).sendBroadcast(Intent("ACTION_SIGN_OUT_COMPLETED"))
            }
        })
    } catch (e: Throwable) {
        Logger.getInstance().log(e)
    }

    /**
     * A callback fires whenever an application's process transitions to the background.
     * Records when the application went into background and, unless the user signed out of OAuth,
     * locks the application when FIDO is enabled, raising an ACTION_APPLICATION_LOCKED local broadcast.
     * If locking fails, the user is signed out.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun appEnteredBackground() {
        val timedMeasurement = TimedMeasurement()
        Logger.getInstance().logInfo("applicationEnteredBackground")
        FlightRecorder.recordLogMessage("INFO", "applicationEnteredBackground", FlightRecorder.Topic.FIDO)

        // The timestamp is written before the sign-out check, so it is recorded even when the
        // method returns early.
        getDefaultAuthorizationClient()?.let {
            try {
                // Record the background timestamp
                it.setSessionBackgroundedTimestampInternal(Date())

                // Record the OAuth sign-out state
                FlightRecorder.recordLogMessage("INFO", "isOauthSignedOut=${it.isOauthSignedOutInternal()}", FlightRecorder.Topic.FIDO)

                FlightRecorder.recordLogMessage("INFO","wasSignOutUserInitiated=${it.wasSignOutUserInitiatedInternal()}", FlightRecorder.Topic.FIDO)

                // Exit right away if the user signed out of OAuth.
                if (it.isOauthSignedOutInternal() && it.wasSignOutUserInitiatedInternal()) return

                FlightRecorder.recordLogMessage("INFO","isFidoEnabled=${it._checkFidoEnabledInternal()}", FlightRecorder.Topic.FIDO)

                if (it._checkFidoEnabledInternal()) {
                    // The lock broadcast goes out only if lockApplication returned without
                    // throwing.
                    it.lockApplication()

                    // Broadcast that the application is now in a locked state
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ACTION_APPLICATION_LOCKED"))

                    FlightRecorder.recordLogMessage("INFO","Application Locked", FlightRecorder.Topic.FIDO)
                }
            } catch (e: Throwable) {
                Logger.getInstance().log(e)
                signOut(it)
                metricsContext.broadcastError(
                    MetricsEventName.SIGN_OUT, this::class.java.getPackage()?.name, e,
                    mapOf(EVENT_CAUSE to "Fido Lock Error")
                )
            }
            // Measure the time it takes us to execute this onBackgrounded path
            measureExecutionTime(timedMeasurement, MetricsEventName.APP_ENTERED_BACKGROUND_COMPLETED)
        }
    }

    /**
     * stop() is called here, so the time spans from the measurement's creation to this call.
     */
    private fun measureExecutionTime(timedMeasurement: TimedMeasurement, eventName: MetricsEventName) {
        metricsContext.broadcastApiEvent(eventName, mapOf(
            MetricsAttributeName.NETWORK_TYPE to NetworkUtil.getNetworkConnectionType(applicationContext),
            MetricsAttributeName.TIME_MEASUREMENT to timedMeasurement.stop().toString()
        ))
    }

    /**
     * Slot lookups always return null here; only the default client is used.
     */
    override fun getAuthorizationClient(authorizedIdentitySlot: Int): AuthorizationClient? = null

    abstract override fun getDefaultAuthorizationClient(): AuthorizationClient?

    /**
     * @return the IFidoClient of the default authorization client for the given activity.
     */
    internal override fun getFidoClient(activity: Activity): IFidoClient {
        // Throws if no default client is set.
        return getDefaultAuthorizationClient()!!.getFidoClientInternal(activity)
    }

    /**
     * This is a hook which determines whether PasscodeProtectedApplications should use the
     * legacy activity counting approach rather than the one supported by androidx Lifecycle
     */
    @Deprecated("This exists to support a legacy implementation for Mint")
    protected open fun useLegacyActivityCounting(): Boolean = false

    /**
     * Always false; configuration changes never prompt for FIDO.
     */
    @Deprecated(message = "The behaviour is now to never prompt for FIDO after configuration change", replaceWith = ReplaceWith(""))
    open fun applicationShouldPromptForPasscodeAfterConfigurationChange() = false

    companion object {
        const val EVENT_FIDO_CHALLENGE_START = "EVENT_FIDO_CHALLENGE_START"
        const val EVENT_FIDO_CHALLENGE_COMPLETE = "EVENT_FIDO_CHALLENGE_COMPLETE"

        /**
         * Process-wide; set on the first foreground event and never reset.
         */
        private var hasAppStartedHack = false

        /**
         * Static, so it outlives any single activity it tracks.
         */
        @Suppress("StaticFieldLeak")
        @JvmStatic
        @get:JvmName("getActivityTrackerHack")
        val activityTrackerHack = ActivityTrackerHack()

        /**
         * The hash of the app's signing key that the identity server must know before it accepts
         * this app's FIDO requests: base64 of the SHA-256 of the first signature, or null when the
         * package has none.
         */
        @JvmStatic
        fun getKeyHash(context: Context): String? =
            AppSignatureHelper.getSignatures(context.packageManager, context.packageName).firstOrNull()?.let {
                Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray()), Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
            }

        /**
         * Checks whether the application has entered the foreground at least once.
         */
        @JvmStatic
        fun hasAnyActivityStarted() = hasAppStartedHack
    }
}
