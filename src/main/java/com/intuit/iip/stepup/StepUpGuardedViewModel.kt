package com.intuit.iip.stepup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.CheckAuthComplianceCompletionHandler
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

/**
 * Checks whether the signed-in user's authentication already meets a guarded screen's step-up
 * policies: [isCompliant] tells true or false once, or [failed] fires when the check itself fails.
 */
class StepUpGuardedViewModel : ViewModel() {

    internal val _isCompliant = LiveEvent<Boolean>()
    val isCompliant: LiveData<Boolean> = _isCompliant

    internal val _failed = LiveEvent<Boolean>()
    val failed: LiveData<Boolean> = _failed

    fun checkCompliance(authClient: AuthorizationClient, policyNames: List<String>) {
        viewModelScope.launch { checkAuthComplianceBlock(this@StepUpGuardedViewModel, authClient, policyNames) }
    }
}

/** Resumes the waiting check with the compliance result, or with the failure. */
internal fun complianceCompletionHandler(continuation: CancellableContinuation<Boolean>) =
    object : CheckAuthComplianceCompletionHandler {
        override fun checkAuthComplianceCompleted(isCompliant: Boolean) = continuation.resume(isCompliant)

        override fun checkAuthComplianceFailed(ex: Exception) = continuation.resumeWithException(ex)
    }

internal fun publishCompliance(viewModel: StepUpGuardedViewModel, isCompliant: Boolean) {
    viewModel._isCompliant.value = isCompliant
}

internal fun publishFailure(viewModel: StepUpGuardedViewModel) {
    viewModel._failed.value = true
}
