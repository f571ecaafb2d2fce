/*
 * Fragment that deregisters the FIDO authenticator type given to newInstance, but only after a
 * step-up check under the FIDO_REGISTRATION policy completes. The type travels in the argument
 * Bundle and is read lazily when step-up finishes. The actual call runs in FidoDeregViewModel. The
 * fragment ties a progress dialog to the view model's isInProgress from onCreate and dismisses it
 * in onDestroy.
 */
package com.intuit.iip.fido.android.dereg

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.android.applicationFidoClient
import com.intuit.iip.stepup.StepUpGuardedFragment

class FidoDeregFragment : StepUpGuardedFragment() {

    companion object {
        @JvmStatic
        fun newInstance(authenticatorType: FidoAuthenticatorType) =
            FidoDeregFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in authenticatorType.
                    putSerializable("FidoAuthenticatorType", authenticatorType)
                }
            }
    }

    private val fidoClient by applicationFidoClient()
    internal val authClient by defaultAuthClient()

    /**
     * A custom factory is needed because FidoDeregViewModel takes authClient in its constructor.
     * viewModels keeps the same instance across configuration changes.
     */
    val viewModel: FidoDeregViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(FidoDeregViewModel::class.java)) {
                    return FidoDeregViewModel(authClient) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    private val authenticatorType by lazy {
        // requireArguments throws if the fragment was not created through newInstance or otherwise
        // given arguments.
        requireArguments().getSerializable("FidoAuthenticatorType") as FidoAuthenticatorType
    }

    private val dialogWrapper by lazy { DialogWrapper(requireContext()) }

    override val stepUpPolicyNames: List<String> = listOf("FIDO_REGISTRATION")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isInProgress starts true, so progress shows from creation until deregistration returns.
        dialogWrapper.showProgressWhen(this, viewModel.isInProgress)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogWrapper.dismissProgressDialog()
    }

    override fun stepUpCompleted() {
        // fidoClient is handed over per call, so the view model holds no reference to it.
        viewModel.startDeregistration(fidoClient, authenticatorType)
    }

    override fun stepUpCanceled() {
        // canceled stepUp means that the fido dereg has neither succeed nor failed
        viewModel.stepUpCanceled()
    }

}
