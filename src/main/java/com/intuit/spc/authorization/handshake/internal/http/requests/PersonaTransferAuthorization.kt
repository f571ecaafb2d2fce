/*
 * Requests a transfer code for a realm inside HttpClient's networking launcher and returns the
 * launched Job. The outcome reaches the completion handler on the main dispatcher. The awaited
 * transfer code goes to the success callback. An IUSServiceException whose error type is
 * INELIGIBLE goes to the ineligible callback, and every other exception goes to the failure
 * callback.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.RetrieveTransferAuthorizationCompletionHandler
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal fun HttpClient.personaTransferAuthorizationAsync(
    realmId: String,
    completionHandler: RetrieveTransferAuthorizationCompletionHandler
): Job {
    return HttpClient.launchNetworking {
        try {
            val transferAuthorizationDeferred = accountsService.personaTransferAuthorization(realmId)
            val transferCode = transferAuthorizationDeferred.await().transferCode

            // Handler callbacks run on the main dispatcher rather than in the networking context,
            // for both success and failure.
            withContext(Dispatchers.Main) {
                completionHandler.transferAuthorizationSuccess(transferCode)
            }
        } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
                // Only IUSServiceException exposes an errorType, so any other exception goes
                // straight to the failure callback.
                if (exception is IUSServiceException) {
                    when(exception.errorType) {
                        IdentityServerException.IdentityServerErrorType.INELIGIBLE -> {
                            completionHandler.transferAuthorizationIneligible()
                        }
                        else -> {
                            completionHandler.transferAuthorizationFailed(exception)
                        }

                    }
                } else {
                    completionHandler.transferAuthorizationFailed(exception)
                }
            }
        }
    }
}
