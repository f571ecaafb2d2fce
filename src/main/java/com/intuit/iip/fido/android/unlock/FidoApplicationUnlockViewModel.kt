/*
 * Drives the app-unlock screen for FIDO. At construction it picks one of three fragments
 * (registration, local biometric or FIDO authentication) and publishes it through addFragment. The
 * host must then pass that fragment's event source to registerAuthRegEvents so results reach this
 * model. A success sends the passed actions, unlocks the client and asks the host to finish, and a
 * cancel signs out. A failure either swaps in local biometric authentication after a network or
 * server error or exposes the error, and dismissError then signs out.
 */
package com.intuit.iip.fido.android.unlock

import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.intuit.iip.common.LiveEvent
import com.intuit.iip.common.sendLocalBroadcast
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.android.IFidoAuthRegEvents
import com.intuit.iip.fido.android.auth.FidoAuthFragment
import com.intuit.iip.fido.android.auth.LocalBiometricAuthFragment
import com.intuit.iip.fido.android.reg.FidoRegFragment
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.PasscodeProtectedApplication
import com.intuit.spc.authorization.TestingConfiguration
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.handshake.SignOutCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.Offerings
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import java.util.Date
import kotlin.math.abs

/**
 * supportedBiometricTypes is only forwarded into metrics attributes; forceRegistration is read
 * once in init to choose the first fragment and is not kept as a property.
 */
class FidoApplicationUnlockViewModel(
    private val application: Application,
    private val authClient: AuthorizationClient,
    private val authenticatorType: FidoAuthenticatorType,
    private val supportedBiometricTypes: String,
    forceRegistration: Boolean
) : ViewModel() {

    /**
     * Created on first use, which is the screen-loaded broadcast in init; events from this model
     * carry the unlock screen id, the client's offering id and a FIDO flag of "true".
     */
    private val metricsContext by lazy {
        MetricsContext(
            MetricsScreenId.APPLICATION_UNLOCK.value,
            authClient.offeringId,
            mapOf(MetricsAttributeName.FIDO to true.toString())
        )
    }

    /**
     * Set to true by both onComplete and failAndSignOut and never reset to false here, so the host
     * should treat it as a one-way signal to close.
     */
    private val _shouldFinish = MutableLiveData<Boolean>()
    val shouldFinish: LiveData<Boolean> = _shouldFinish

    /**
     * Carries the fragment the host should show: the one chosen in init and, after an allowed
     * network or server failure, a local biometric fragment.
     */
    private val _addFragment = LiveEvent<Fragment>()
    val addFragment: LiveData<Fragment> = _addFragment

    /**
     * Holds the failure to display; dismissError clears it to null before signing out.
     */
    private val _error = MutableLiveData<Throwable?>()
    val error: LiveData<Throwable?> = _error

    /**
     * The event source currently observed, kept so that a later registration can detach these
     * observers from it first.
     */
    private var authRegEvents: IFidoAuthRegEvents? = null

    private var isActivityPaused = false

    /**
     * Set once when the model is built and never updated here, so prompt timing is measured from
     * construction.
     */
    private var authStartDateTime: Date = Date()

    /**
     * Only a Cancel signs out directly; a Failure may still recover through local biometrics in
     * onFail.
     */
    private val fidoCompleteObserver = Observer<FidoResult> { fidoResult ->
        when (fidoResult) {
            is FidoResult.Success -> onComplete()
            is FidoResult.Cancel -> {
                failAndSignOut()
                // TOP_ACTIVITY calls toString on a possibly null name, so a missing activity is
                // sent as the text "null"; listOfNotNull drops the biometric-types pair, so toMap
                // only includes it for BIOMETRIC.
                metricsContext.broadcastApiEvent(
                    eventName = MetricsEventName.SIGN_OUT,
                    attributes = listOfNotNull(
                        MetricsAttributeName.EVENT_CAUSE to "Fido Unlock Canceled",
                        MetricsAttributeName.FIDO_TYPE to authenticatorType.name,
                        MetricsAttributeName.PAUSED to isActivityPaused.toString(),
                        MetricsAttributeName.TOP_ACTIVITY to PasscodeProtectedApplication.activityTrackerHack.activityReference.get()?.javaClass?.canonicalName.toString(),
                        if (authenticatorType == FidoAuthenticatorType.BIOMETRIC) {
                            MetricsAttributeName.SUPPORTED_BIOMETRIC_TYPES to supportedBiometricTypes
                        } else {
                            null
                        }
                    ).toMap()
                )
            }
            is FidoResult.Failure -> onFail(fidoResult)
        }
    }

    /**
     * Each prompt shown by the active fragment logs its delay since construction.
     */
    private val promptShownObserver = Observer<Unit> {
        broadcastPromptPresented()
    }

    /**
     * isActivityPaused is still false here because init runs inside the constructor, so the
     * registration metric always reports PAUSED as false.
     */
    init {
        metricsContext.broadcastScreenLoaded(
            mapOf(MetricsAttributeName.SUPPORTED_BIOMETRIC_TYPES to supportedBiometricTypes)
        )

        _addFragment.postValue(
            if (forceRegistration) {
                metricsContext.broadcastApiEvent(
                    eventName = MetricsEventName.BIOMETRIC_REGISTRATION_INITIATION,
                    attributes = mapOf(
                        MetricsAttributeName.PAUSED to isActivityPaused.toString(),
                        MetricsAttributeName.TOP_ACTIVITY to PasscodeProtectedApplication.activityTrackerHack.activityReference.get()?.javaClass?.canonicalName.toString()
                    )
                )
                FidoRegFragment.newInstance(authenticatorType)
            } else {
                // Local unlock is used only for biometrics shortly after a sign-in; otherwise the
                // FIDO fragment authenticates.
                if (canUseLocalAuthentication()) {
                    LocalBiometricAuthFragment.newInstance(MetricsScreenId.APPLICATION_UNLOCK)
                } else {
                    FidoAuthFragment.newInstance(
                        authenticatorType,
                        MetricsScreenId.APPLICATION_UNLOCK
                    )
                }
            }
        )
    }

    /**
     * Clearing the error first keeps the same error from showing again; the session is then signed
     * out and the screen finishes.
     */
    fun dismissError() {
        _error.postValue(null)
        failAndSignOut()
    }

    /**
     * observeForever delivers results whatever the lifecycle state, so the observers are removed
     * from the previous source first to keep a replaced fragment from still triggering completion
     * or sign-out.
     */
    fun registerAuthRegEvents(events: IFidoAuthRegEvents) {
        authRegEvents?.let {
            it.fidoCompleted.removeObserver(fidoCompleteObserver)
            it.promptShown.removeObserver(promptShownObserver)
        }

        events.fidoCompleted.observeForever(fidoCompleteObserver)
        events.promptShown.observeForever(promptShownObserver)

        authRegEvents = events
    }

    /**
     * Only affects the PAUSED attribute in metrics; it does not delay or block any flow.
     */
    fun onPause() {
        isActivityPaused = true
    }

    fun onResume() {
        isActivityPaused = false
    }

    /**
     * Sends the shared completion event, then the type-specific passed action, then the generic
     * passed action, all before the client is unlocked and finish is posted.
     */
    private fun onComplete() {
        application.sendLocalBroadcast(Intent("EVENT_FIDO_CHALLENGE_COMPLETE"))

        // The when has no else branch, so a new authenticator type will not compile until it gets
        // an action here and in failAndSignOut.
        val passedAction = when (authenticatorType) {
            FidoAuthenticatorType.BIOMETRIC -> "ACTION_FINGERPRINT_CHALLENGE_PASSED"
            FidoAuthenticatorType.SCREEN_LOCK -> "ACTION_SCREEN_LOCK_CHALLENGE_PASSED"
        }
        application.sendLocalBroadcast(Intent(passedAction))

        application.sendLocalBroadcast(Intent("ACTION_FIDO_CHALLENGE_PASSED"))

        authClient.unlockApplicationInternal()

        _shouldFinish.postValue(true)
    }

    /**
     * With no recorded sign-in the elvis uses 0, so the gap is the whole current epoch time, far
     * above the 604800000 ms limit, and the fallback needs the testing override. Example: a
     * sign-in three days ago gives 259200000 ms, under the limit, so a biometric user whose
     * offering allows it gets local authentication.
     */
    private fun onFail(fidoResult: FidoResult.Failure) {
        val canUseLocalAuthOnNetworkFailure =
            (Date().time - (authClient.lastSignInDateTimeInternal?.time
                ?: 0L)) < LOCAL_FINGERPRINT_ON_NETWORK_ERROR_TIME_LIMIT_MILLIS &&
                authenticatorType == FidoAuthenticatorType.BIOMETRIC &&
                Offerings.canUseLocalAuthenticationOnNetworkFailure(authClient.offeringId)

        // On network or server errors, fall back to local biometric authentication when allowed
        if ((fidoResult.throwable is NetworkCommunicationException ||
                fidoResult.throwable is AuthorizationServerException) &&
            (canUseLocalAuthOnNetworkFailure ||
                authClient.testingConfiguration.forceLocalBiometricOnNetworkFailure)
        ) {
            metricsContext.broadcastAppSessionEvent(
                MetricsEventName.RETRY_BIOMETRIC_CLASSIC_ON_NETWORK_FAILURE_INITIATED,
                mapOf(
                    MetricsAttributeName.PAUSED to isActivityPaused.toString(),
                    MetricsAttributeName.TOP_ACTIVITY to PasscodeProtectedApplication.activityTrackerHack.activityReference.get()?.javaClass?.canonicalName.toString()
                )
            )
            // setValue instead of postValue: LiveData observer callbacks run on the main thread,
            // so the replacement fragment is published at once.
            _addFragment.setValue(LocalBiometricAuthFragment.newInstance(MetricsScreenId.APPLICATION_UNLOCK))
        } else {
            // Any other throwable, or a network error outside the allowed window, is recorded as a
            // sign-out cause; the sign-out itself waits for dismissError.
            metricsContext.broadcastError(
                eventName = MetricsEventName.SIGN_OUT,
                errorDomain = javaClass.getPackage()?.name,
                throwable = fidoResult.throwable,
                attributes = listOfNotNull(
                    MetricsAttributeName.EVENT_CAUSE to "Fido Unlock Failure",
                    MetricsAttributeName.FIDO_TYPE to authenticatorType.name,
                    MetricsAttributeName.PAUSED to isActivityPaused.toString(),
                    MetricsAttributeName.TOP_ACTIVITY to PasscodeProtectedApplication.activityTrackerHack.activityReference.get()?.javaClass?.canonicalName.toString(),
                    if (authenticatorType == FidoAuthenticatorType.BIOMETRIC) {
                        MetricsAttributeName.SUPPORTED_BIOMETRIC_TYPES to supportedBiometricTypes
                    } else {
                        null
                    }
                ).toMap()
            )
            _error.postValue(fidoResult.throwable)
        }
    }

    /**
     * Shared by cancel and error dismissal. It starts an asynchronous sign-out and posts finish
     * without waiting for it.
     */
    private fun failAndSignOut() {
        application.sendLocalBroadcast(Intent("EVENT_FIDO_CHALLENGE_COMPLETE"))

        val failureAction = when (authenticatorType) {
            FidoAuthenticatorType.BIOMETRIC -> "ACTION_FINGERPRINT_FAILURE_SIGN_OUT"
            FidoAuthenticatorType.SCREEN_LOCK -> "ACTION_SCREEN_LOCK_FAILURE_SIGN_OUT"
        }
        application.sendLocalBroadcast(Intent(failureAction))

        application.sendLocalBroadcast(Intent("ACTION_FIDO_FAILURE_SIGN_OUT"))

        // Runs when sign-out ends and then broadcasts ACTION_SIGN_OUT_COMPLETED, possibly after
        // the screen has already begun finishing.
        authClient._signOutAsyncInternal(object : SignOutCompletionHandler {
            override fun onSignOutCompleted(error: Throwable?) {
                Logger.getInstance().logDebug("Sign Out success")
                application.sendLocalBroadcast(Intent("ACTION_SIGN_OUT_COMPLETED"))
            }
        })

        _shouldFinish.postValue(true)
    }

    /**
     * abs keeps the value positive if the clock moved back, and dividing by 1000.0f gives seconds,
     * so a 2500 ms gap is reported as "2.5".
     */
    private fun broadcastPromptPresented() {
        val duration =
            (abs((authStartDateTime.time - Date().time)) / 1000.0f)
        metricsContext.broadcastAppSessionEvent(
            MetricsEventName.APPLICATION_UNLOCK_PROMPT_PRESENTED,
            mapOf(
                MetricsAttributeName.TIME_MEASUREMENT to duration.toString(),
                MetricsAttributeName.PAUSED to isActivityPaused.toString(),
                MetricsAttributeName.TOP_ACTIVITY to PasscodeProtectedApplication.activityTrackerHack.activityReference.get()?.javaClass?.canonicalName.toString()
            )
        )
    }

    /**
     * Allowed only for biometrics with a recorded sign-in, and the testing configuration sets the
     * window or forbids it. Example: a sign-in 30 minutes ago is 1800000 ms, within the default
     * 3600000 ms, so the local fragment is used; with WITHIN_TWENTY_SECONDS the same gap exceeds
     * 20000 ms and FIDO authentication is used.
     */
    private fun canUseLocalAuthentication(): Boolean {
        if (authenticatorType != FidoAuthenticatorType.BIOMETRIC) {
            return false
        }

        val timeSinceLastSignInInMilliseconds = authClient.lastSignInDateTimeInternal?.let {
            Date().time - it.time
        } ?: return false

        val localFingerprintTimeLimit = when (authClient.testingConfiguration.localBiometricTimeLimit) {
            TestingConfiguration.LocalBiometricTimeLimit.NEVER -> return false
            TestingConfiguration.LocalBiometricTimeLimit.WITHIN_TWENTY_SECONDS -> TWENTY_SECONDS_MILLIS
            TestingConfiguration.LocalBiometricTimeLimit.DEFAULT -> LOCAL_FINGERPRINT_TIME_LIMIT_MILLIS
        }

        // The comparison is inclusive, so a gap equal to the limit still allows local unlock; a
        // sign-in time in the future gives a negative gap, which also passes.
        return timeSinceLastSignInInMilliseconds <= localFingerprintTimeLimit
    }

    /**
     * All limits are in milliseconds: seven days for the network-failure fallback, one hour for
     * the default local unlock window, and twenty seconds for the testing option.
     */
    companion object {
        const val LOCAL_FINGERPRINT_ON_NETWORK_ERROR_TIME_LIMIT_MILLIS = 604800000L
        const val LOCAL_FINGERPRINT_TIME_LIMIT_MILLIS = 3600000L
        const val TWENTY_SECONDS_MILLIS = 20000L
    }
}
