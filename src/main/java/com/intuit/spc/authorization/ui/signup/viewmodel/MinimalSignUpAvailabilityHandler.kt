/*
 * Receives the result of a phone-number availability check for minimal sign-up and drives the
 * shared SignUpViewModel. An available number starts signUp with minimalSignUp = true. An
 * unavailable number or a failed check hides the progress dialog, re-enables the create-account
 * button and posts the matching event.
 */
package com.intuit.spc.authorization.ui.signup.viewmodel

import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.handshake.CheckAccountAvailabilityCompletionHandler
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException

internal class MinimalSignUpAvailabilityHandler(private val viewModel: SignUpViewModel) : CheckAccountAvailabilityCompletionHandler {

    override fun onCheckAccountAvailabilitySuccess(isAccountAvailable: Boolean) {
        if (isAccountAvailable) {
            viewModel.signUp(minimalSignUp = true)
        } else {
            viewModel.hideProgressDialogEvent.postValue(Unit)
            viewModel.enableCreateAccountButtonEvent.postValue(Unit)
            viewModel.phoneNumberUnavailableEvent.postValue(Unit)
        }
    }

    override fun onCheckAccountAvailabilityFailed(exception: Exception) {
        viewModel.hideProgressDialogEvent.postValue(Unit)
        viewModel.enableCreateAccountButtonEvent.postValue(Unit)

        // Exceptions other than NetworkCommunicationException report status 0, so the metric code
        // is "0". A NetworkCommunicationException with status 404 reports "404".
        val httpStatus = if (exception is NetworkCommunicationException) exception.httpStatusCode else 0
        viewModel.metricsContext.broadcastError(
            MetricsEventName.SIGN_UP_FAILURE,
            MetricsEventBroadcaster.getErrorDomain(this::class.java.`package`),
            httpStatus.toString(),
            exception.localizedMessage
        )

        viewModel.signUpFailedEvent.postValue(exception)
    }
}
