/*
 * Shows the system biometric prompt for a local sign-in and hands the outcome to
 * FidoAuthViewModel. newInstance stores the metrics screen id in the arguments. The lazily built
 * metricsContext reads that id together with the auth client's offering id, and the ViewModel
 * factory passes that context in. On first creation onCreate starts authentication with a block
 * that suspends until the prompt's callback resumes it. On every creation it observes pending
 * failures.
 */
package com.intuit.iip.fido.android.auth

import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.defaultAuthClient
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import kotlinx.coroutines.suspendCancellableCoroutine

class LocalBiometricAuthFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(metricsScreenId: MetricsScreenId): LocalBiometricAuthFragment = LocalBiometricAuthFragment().apply {
            arguments = Bundle().apply {
                // Must match the key that metricsScreenId reads back from requireArguments().
                val screenId = "MetricsScreenId"
                putSerializable(screenId, metricsScreenId)
            }
        }
    }

    /**
     * Scoped to this fragment's own store, so the attempt and its result survive configuration
     * changes. The factory builds only FidoAuthViewModel and runs on first access, which forces
     * metricsContext and so needs the arguments to be set.
     */
    val viewModel: FidoAuthViewModel by ViewModelLazy(
        FidoAuthViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (!modelClass.isAssignableFrom(FidoAuthViewModel::class.java)) {
                        throw IllegalArgumentException("Unknown ViewModel class")
                    }
                    @Suppress("UNCHECKED_CAST")
                    return FidoAuthViewModel(metricsContext) as T
                }
            }
        }
    )

    internal val authClient: AuthorizationClient by defaultAuthClient()
    private val metricsScreenId: MetricsScreenId by lazy {
        requireArguments().getSerializable("MetricsScreenId") as MetricsScreenId
    }
    internal val metricsContext: MetricsContext by lazy {
        MetricsContext(
            metricsScreenId.value,
            authClient.offeringId,
            mapOf(MetricsAttributeName.FIDO to "true")
        )
    }

    internal val dialogWrapper by lazy {
        DialogWrapper(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null state means recreation, and the retained ViewModel already owns the running
        // or finished attempt, so the prompt is not started again.
        if (savedInstanceState == null) {
            // Called before startAuthentication, so promptShown fires first; isInProgress, cleared
            // here, is then set back to true by startAuthentication.
            viewModel.onPrompt()
            viewModel.startAuthentication(FidoAuthViewModel.AuthenticationType.LOCAL_BIOMETRIC) {
                // The authenticate block stays suspended until the continuation handed to
                // PromptCallback is resumed or viewModelScope is cancelled.
                suspendCancellableCoroutine {
                    // The main executor delivers prompt callbacks on the main thread, where
                    // resuming the continuation continues the viewModelScope coroutine.
                    val executor = ContextCompat.getMainExecutor(requireContext())
                    val promptCallback = PromptCallback(it)
                    // BiometricPrompt requires negative button text when device credential is not
                    // allowed. Confirmation is off, so passive biometrics such as face succeed
                    // without an extra tap.
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.authenticate))
                        .setDescription(getString(R.string.nnl_asm_auth_default_prompt))
                        .setNegativeButtonText(getString(android.R.string.cancel))
                        .setConfirmationRequired(false)
                        .build()

                    BiometricPrompt(
                        this,
                        executor,
                        promptCallback
                    ).authenticate(promptInfo)
                }
            }
        }

        // Registered on every creation, recreation included, so a failure still held in the
        // LiveData is delivered again to the new observer until errorDismissed clears it.
        viewModel.failure.observe(this, FailureObserver(this))
    }
}
