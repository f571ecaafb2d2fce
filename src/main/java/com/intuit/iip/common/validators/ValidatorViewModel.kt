package com.intuit.iip.common.validators

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.requestAccessTokenWithClientCredentials
import com.intuit.spc.authorization.handshake.internal.http.requests.validateEmail
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ValidatorViewModel(private val httpClient: HttpClient) : ViewModel() {

    val emailValidateResultLiveEvent = LiveEvent<AccountsService.ValidateEmailResult>()

    private lateinit var accessTokenResponse: AuthorizationService.AccessTokenResponse
    private var requestTokenExpireAtTimeInSeconds: Long = 0L
    private var validateEmailJob: Job? = null

    /**
     * Validates the email address and posts the result to the live event
     *
     * @param emailAddress: email address of user to be validated
     */
    fun validateEmail(emailAddress: String) {
        // Only one validation runs at a time. A newer email cancels the older request so its stale
        // result is not posted.
        validateEmailJob?.run {
            if (isActive) cancel()
        }
        validateEmailJob = viewModelScope.launch {
            try {
                if (isRequestAccessTokenExpired()) {
                    accessTokenResponse = httpClient.requestAccessTokenWithClientCredentials()
                    // expiresIn is treated as seconds. A value of 3600 fetched at 1,000,000 s
                    // gives an expiry of 1,003,600 s.
                    requestTokenExpireAtTimeInSeconds = accessTokenResponse.expiresIn + System.currentTimeMillis()/1000L
                }
                emailValidateResultLiveEvent.postValue(
                    httpClient.validateEmail(
                        emailAddress = emailAddress,
                        accessToken = accessTokenResponse.accessToken
                    )
                )
            } catch (exception: Exception) {
                // Network failures and cancellation both land here. They are only logged, and no
                // result is posted.
                Logger.getInstance().logDebug("Unable to validate email address")
            }
        }
    }

    /**
     * Returns whether the token that is cached is expired. If the token is expired then a call to fetch a new access token must be done.
     * Otherwise, a call to validate the email address can be made
     *
     * @return: true or false
     */
    private fun isRequestAccessTokenExpired(): Boolean {
        val currentTimeInSeconds = System.currentTimeMillis()/1000L
        // Zero means no token has been fetched, so accessTokenResponse is read only after a fetch.
        // A failed first fetch leaves zero, so the next call retries.
        return requestTokenExpireAtTimeInSeconds == 0L || currentTimeInSeconds > requestTokenExpireAtTimeInSeconds
    }
}
