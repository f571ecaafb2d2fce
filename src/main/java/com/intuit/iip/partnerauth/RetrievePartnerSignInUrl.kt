/*
 * Builds a partner sign-in URL for an AuthorizationClient and returns it with the configured
 * redirect URL scheme. It can be called directly as a suspend function, or through a callback that
 * runs the suspend call inside HttpClient.launchNetworking and passes the result back on the main
 * thread. Each request stores a fresh state token in lastSignInStateToken.
 */
package com.intuit.iip.partnerauth

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.requests.activateClient
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns right away, and the outcome reaches the caller only through completionHandler.
 */
fun AuthorizationClient.retrievePartnerSignInUrlAsyncInternal(
    partnerId: String,
    extraParameters: Map<String, String> = mapOf(),
    completionHandler: RetrievePartnerSignInUrlCompletionHandler
) {
    
    HttpClient.launchNetworking{
        
        // Any retrieval failure reaches the handler's failure callback; exactly one callback runs,
        // always on the main thread.
        val signInUrlData = try {
            retrievePartnerSignInUrl(partnerId, extraParameters)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                completionHandler.retrievePartnerSignInUrlFailed(e)
            }
            return@launchNetworking
        }
        withContext(Dispatchers.Main) {
            completionHandler.retrievePartnerSignInUrlCompleted(signInUrlData.url, signInUrlData.redirectUrlScheme)
        }
    }
}

@Throws(IntuitAuthorizationException::class)
suspend fun AuthorizationClient.retrievePartnerSignInUrl(
    partnerId: String,
    
    extraParameters: Map<String, String> = mapOf()
): PartnerSignInUrlData {
    
    try {
        // Activation runs before clientId is read, and a clientId that is still null afterwards
        // counts as an invalid state.
        if (isActivationRequiredInternal()) {
            httpClientInternal.activateClient()
        }
        
        val clientId = secureDataInternal.clientId ?: throw IntuitAuthorizationException("Invalid authorization state")
        // Random state token, remembered so the sign-in response can be matched to this request
        val state =  UUID.randomUUID().toString()
        // Each call replaces the stored token, so only the latest request's state is kept.
        lastSignInStateToken = state
        // Inside apply, offeringId, scopes and redirectUrlScheme resolve against
        // configurationUtilInternal first.
        configurationUtilInternal.apply {
            return PartnerSignInUrlData(
                getPartnerSignInUrl(partnerId, offeringId, clientId, scopes, state, extraParameters),
                redirectUrlScheme
            )
        }
    } catch (iae: IntuitAuthorizationException) {
        // Rethrown unchanged to avoid double wrapping, so callers only ever see
        // IntuitAuthorizationException.
        throw iae
    } catch (e: Exception) {
        throw IntuitAuthorizationException(e.message, e)
    }
    
}
