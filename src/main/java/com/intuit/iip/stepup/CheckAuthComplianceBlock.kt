/*
 * Turns the callback-based checkAuthComplianceAsync into a suspend call. The coroutine waits until
 * complianceCompletionHandler resumes it with a Boolean, then publishCompliance reports that value
 * to the view model on the main dispatcher. Any exception raised while waiting or publishing calls
 * publishFailure on the main dispatcher instead.
 */
package com.intuit.iip.stepup

import com.intuit.spc.authorization.AuthorizationClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Checks auth compliance for the given policies and reports the outcome on the main thread
internal suspend fun checkAuthComplianceBlock(
    viewModel: StepUpGuardedViewModel,
    authClient: AuthorizationClient,
    policyNames: List<String?>
) {
    try {
        val result: Boolean = suspendCancellableCoroutine { continuation ->
            authClient.checkAuthComplianceAsync(
                null,
                policyNames,
                complianceCompletionHandler(continuation)
            )
        }
        withContext(Dispatchers.Main) {
            publishCompliance(viewModel, result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            publishFailure(viewModel)
        }
    }
}
