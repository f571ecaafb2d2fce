/*
 * Runs sign-up for the data in a SignUpDataObject and reports every outcome to the UI through
 * LiveEvent fields. minimalSignUp chooses an email or phone availability check, and either check
 * calls signUp once the account is available. signUp sends the request, records consent and
 * metrics, and stores the username. It then ends in signUpSuccessEvent, showPhoneVerification or
 * signUpFailedEvent. accountUpdate, minimalSignUp, minimalWithEmailSignUp and signUp each launch
 * in viewModelScope and return the Job.
 */
package com.intuit.spc.authorization.ui.signup.viewmodel

import androidx.lifecycle.viewModelScope
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.CheckAccountAvailabilityCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Offerings
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException
import com.intuit.spc.authorization.handshake.internal.http.requests.ConsentType
import com.intuit.spc.authorization.handshake.internal.http.requests.checkAccountAvailabilityForEmailAddressAsync
import com.intuit.spc.authorization.handshake.internal.http.requests.checkAccountAvailabilityForPhoneNumberAsync
import com.intuit.spc.authorization.handshake.internal.http.requests.collectConsentAsync
import com.intuit.spc.authorization.handshake.internal.http.requests.signUp as signUpRequest
import com.intuit.spc.authorization.handshake.internal.http.requests.updateUserAsync
import com.intuit.spc.authorization.handshake.internal.transactions.updateuser.UpdateUserCompletionHandler
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.signup.SignUpDataObject
import com.intuit.spc.authorization.ui.signup.model.SignUpResult
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SignUpViewModel(
    private val authorizationClient: AuthorizationClient,
    internal val metricsContext: MetricsContext,
    private val signUpDataObject: SignUpDataObject
) : CoroutineScopeViewModel() {

    /**
     * These events are the UI's only view of outcomes. Failure paths usually post
     * hideProgressDialogEvent and enableCreateAccountButtonEvent before the specific event.
     */
    val updateUserFailureEvent: LiveEvent<Exception> = LiveEvent()
    val phoneNumberUnavailableEvent: LiveEvent<Unit> = LiveEvent()
    val emailAddressUnavailableEvent: LiveEvent<Unit> = LiveEvent()
    val signUpFailedEvent: LiveEvent<Exception> = LiveEvent()
    val signUpSuccessEvent: LiveEvent<SignUpResult> = LiveEvent()
    val showCaptchaEvent: LiveEvent<Unit> = LiveEvent()
    val showPhoneVerification: LiveEvent<Unit> = LiveEvent()
    val hideProgressDialogEvent: LiveEvent<Unit> = LiveEvent()
    val enableCreateAccountButtonEvent: LiveEvent<Unit> = LiveEvent()
    val continueToSignUpEvent: LiveEvent<Unit> = LiveEvent()

    /**
     * Built once, on first access, from the sign-up data. signUp later sets userIdPseudonym on
     * this same instance before passing it in SignUpResult, so later readers see that value too.
     */
    val signUpSignInInfoObject: SignUpSignInInfoObject by lazy {
        val obj = SignUpSignInInfoObject()
        obj.username = signUpDataObject.username
        obj.emailAddress = signUpDataObject.email
        obj.accountRecoveryPhone = signUpDataObject.phoneNumber
        obj.country = signUpDataObject.country
        obj.postal = signUpDataObject.postal
        obj.forcedPhoneVerification = signUpDataObject.forcePhoneVerifications
        obj.defaultPhoneCountryList = signUpDataObject.defaultPhoneList
        obj.signUpFlowType = signUpDataObject.flowType
        return@lazy obj
    }

    fun accountUpdate(): Job = viewModelScope.launch {
        // Keeps the launched coroutine suspended until the completion handler runs, so the
        // returned Job finishes only after one of the two events has been posted.
        suspendCancellableCoroutine<Unit> { continuation ->
            authorizationClient.httpClientInternal.updateUserAsync(
                username = signUpDataObject.username,
                firstName = null,
                lastName = null,
                emailAddress = signUpDataObject.email,
                phoneNumber = signUpDataObject.phoneNumber,
                currentPassword = signUpDataObject.password,
                newPassword = null,
                completionHandler = object : UpdateUserCompletionHandler {
                    override fun updateUserAsyncCompleted(exception: Exception?) {
                        if (exception != null) {
                            updateUserFailureEvent.postValue(exception)
                        } else {
                            continueToSignUpEvent.postValue(Unit)
                        }
                        // Resumes on both success and failure; without it the Job would stay
                        // suspended until viewModelScope is cancelled.
                        continuation.resume(Unit)
                    }
                }
            )
        }
    }

    /**
     * An email takes precedence: when it is set, the email check runs even if a phone number is
     * also present.
     */
    fun minimalSignUp(): Job = viewModelScope.launch {
        if (signUpDataObject.email != null) {
            minimalWithEmailSignUp()
        } else {
            val handler = MinimalSignUpAvailabilityHandler(this@SignUpViewModel)
            // In the mobile test flow the phone check is skipped and the email path runs instead.
            // If the email is also null, minimalWithEmailSignUp does nothing and no event is
            // posted.
            if (!signUpDataObject.isMobileTestFlow) {
                // Needs a non-null phone number; a null value throws inside the launched coroutine
                // before any request is sent.
                authorizationClient.httpClientInternal.checkAccountAvailabilityForPhoneNumberAsync(
                    signUpDataObject.phoneNumber!!,
                    handler
                )
            } else {
                minimalWithEmailSignUp()
            }
        }
    }

    /**
     * A null email returns without posting any event, so the progress dialog and button state are
     * left unchanged.
     */
    fun minimalWithEmailSignUp(): Job = viewModelScope.launch {
        val email = signUpDataObject.email
        if (email != null) {
            // Mirrors MinimalSignUpAvailabilityHandler, except that an available email signs up
            // with the email as username. An unavailable email posts emailAddressUnavailableEvent.
            val handler = object : CheckAccountAvailabilityCompletionHandler {
                override fun onCheckAccountAvailabilitySuccess(isAccountAvailable: Boolean) {
                    if (isAccountAvailable) {
                        signUp(minimalSignUp = true, useEmailForUsername = true)
                    } else {
                        hideProgressDialogEvent.postValue(Unit)
                        enableCreateAccountButtonEvent.postValue(Unit)
                        emailAddressUnavailableEvent.postValue(Unit)
                    }
                }

                override fun onCheckAccountAvailabilityFailed(exception: Exception) {
                    hideProgressDialogEvent.postValue(Unit)
                    enableCreateAccountButtonEvent.postValue(Unit)

                    // Status is 0 unless the failure is a NetworkCommunicationException, so
                    // metrics for other failures carry the code "0".
                    val httpStatus = if (exception is NetworkCommunicationException) exception.httpStatusCode else 0
                    metricsContext.broadcastError(
                        MetricsEventName.SIGN_UP_FAILURE,
                        MetricsEventBroadcaster.getErrorDomain(this::class.java.`package`),
                        httpStatus.toString(),
                        exception.localizedMessage
                    )

                    signUpFailedEvent.postValue(exception)
                }
            }
            authorizationClient.httpClientInternal.checkAccountAvailabilityForEmailAddressAsync(email, handler)
        }
    }

    /**
     * minimalSignUp only changes the MINIMAL metric attribute. useEmailForUsername both sends the
     * email as the username and stores it as the username afterwards.
     */
    fun signUp(minimalSignUp: Boolean = false, useEmailForUsername: Boolean = false): Job = viewModelScope.launch {
        val twoLetterIso = signUpDataObject.country?.iso2
        try {
            val signUpResult = authorizationClient.httpClientInternal.signUpRequest(
                authClient = authorizationClient,
                emailAddress = signUpDataObject.email,
                username = if (useEmailForUsername) signUpDataObject.email else signUpDataObject.username,
                password = signUpDataObject.password,
                securityQuestion = signUpDataObject.securityQuestion,
                securityQuestionAnswer = signUpDataObject.securityQuestionAnswer,
                phoneNumber = signUpDataObject.phoneNumber,
                postal = signUpDataObject.postal,
                country = twoLetterIso,
                offeringInfo = authorizationClient.offeringInfo,
                isTestAccount = authorizationClient.testingConfiguration.shouldSignUpAsTestAccount
            )

            // Hidden right after the request succeeds. If a later step here throws, the catch
            // block posts this again along with signUpFailedEvent, even though the account request
            // went through.
            hideProgressDialogEvent.postValue(Unit)
            if (signUpDataObject.isOneIntuitAccountConsent) {
                // Branding consent uses the device locale's country as the region and is always
                // recorded as given.
                authorizationClient.httpClientInternal.collectConsentAsync(ConsentType.INTUIT_BRANDING, Locale.getDefault().country, true)
            }
            if (signUpDataObject.isMarketingConsentShown) {
                authorizationClient.httpClientInternal.collectConsentAsync(
                    consentType = ConsentType.MARKETING_PREFERENCES,
                    region = signUpDataObject.marketingConsentCountry ?: "",
                    isConsented = signUpDataObject.isMarketingConsentGiven
                )
            }
            // Example: a minimal sign-up with marketing consent shown and declined sends
            // MINIMAL=true and MARKETING_CONSENT_GIVEN=false. Without the consent screen only
            // MINIMAL is sent.
            val signUpSuccessParams = mutableMapOf<MetricsAttributeName, String>()
            signUpSuccessParams[MetricsAttributeName.MINIMAL] = minimalSignUp.toString()
            if (signUpDataObject.isMarketingConsentShown) {
                signUpSuccessParams[MetricsAttributeName.MARKETING_CONSENT_GIVEN] = signUpDataObject.isMarketingConsentGiven.toString()
            }
            metricsContext.broadcastApiEvent(MetricsEventName.SIGN_UP_SUCCESS, signUpSuccessParams)
            // Stores the username that was sent in the request, which is the email when the email
            // was sent as the username.
            authorizationClient.secureDataInternal.transactionAsync {
                username = if (useEmailForUsername) signUpDataObject.email else signUpDataObject.username
            }

            // When phone verification is required, no SignUpResult is posted here; the UI gets
            // showPhoneVerification instead.
            if (!signUpDataObject.isPhoneVerificationRequired) {
                // The response username must be non-null. A null value throws and is caught below,
                // so the UI gets signUpFailedEvent after the account was created.
                signUpSuccessEvent.postValue(
                    SignUpResult(
                        signUpResult.username!!,
                        authorizationClient.scopes,
                        signUpSignInInfoObject.apply { userIdPseudonym = signUpResult.userIdPseudonym }
                    )
                )
            } else {
                showPhoneVerification.postValue(Unit)
            }
        } catch (exception: Exception) {
            // Any failure in the try block, whether the request, a consent call or the username
            // check, re-enables the create-account button.
            hideProgressDialogEvent.postValue(Unit)
            enableCreateAccountButtonEvent.postValue(Unit)
            // Unlike the availability handlers, this reports the fixed domain "Sign Up" and passes
            // the exception itself rather than a status code.
            metricsContext.broadcastError(MetricsEventName.SIGN_UP_FAILURE, "Sign Up", exception)
            signUpFailedEvent.postValue(exception)
        }
    }

    /**
     * Checks if the user should be shown a pop up suggesting to create a duplicate account
     */
    fun shouldSuggestDuplicateAccountCreation(): Boolean =
        Offerings.isTaxOfferingId(authorizationClient.offeringId) ||
                authorizationClient.offeringId.equals("Intuit.qbshared.tsheets.android", true) ||
                authorizationClient.testingConfiguration.shouldSuggestDuplicateAccountCreation

}
