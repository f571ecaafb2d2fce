/*
 * Runs a FIDO registration behind a step-up check. When stepUpCompleted is called, the FIDO client
 * and the authenticator type from the arguments go to FidoRegViewModel. The fragment observes the
 * view model's LiveData to broadcast prompt, success, completion and failure events locally, and
 * to show a progress dialog while the work runs. On failure it also files a problem report and
 * shows an error dialog that pops the back stack. Instances should come from newInstance, because
 * authenticatorType reads its value from the arguments bundle that newInstance fills.
 */
package com.intuit.iip.fido.android.reg

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.common.sendLocalBroadcast
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.IFidoClient
import com.intuit.iip.fido.android.applicationFidoClient
import com.intuit.iip.fido.android.showFidoErrorDialog
import com.intuit.iip.fido.nnl.exception.NnlResultException
import com.intuit.iip.stepup.StepUpGuardedFragment
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder

class FidoRegFragment : StepUpGuardedFragment() {

    /**
     * Names the step-up policy this fragment is guarded by.
     */
    override val stepUpPolicyNames = listOf("FIDO_REGISTRATION")

    private val fidoClient: IFidoClient by applicationFidoClient()
    internal val authClient: AuthorizationClient by defaultAuthClient()

    /**
     * The ViewModel for this component.
     */
    val viewModel: FidoRegViewModel by ViewModelLazy(FidoRegViewModel::class, { viewModelStore }) {
        // Builds FidoRegViewModel with this fragment's authClient and throws for any other class;
        // the view model lives in this fragment's viewModelStore, so it survives configuration
        // changes.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = when {
                modelClass.isAssignableFrom(FidoRegViewModel::class.java) -> FidoRegViewModel(authClient) as T
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * Local property cache for the fido authenticatorType settable on instantiation of this fragment.
     */
    val authenticatorType: FidoAuthenticatorType by lazy {
        // The key must match the one newInstance writes; without arguments requireArguments
        // throws, and a missing key makes the cast to a non-null type fail.
        requireArguments().getSerializable("FidoAuthenticatorType") as FidoAuthenticatorType
    }

    /**
     * The Dialog Wrapper.
     */
    internal val dialogWrapper: DialogWrapper by lazy {
        // Lazy, so requireContext runs only on first use, after the fragment is attached; earlier
        // use would throw.
        DialogWrapper(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null state means first creation, so the start event is sent once and not again after
        // recreation.
        if (savedInstanceState == null) {
            sendLocalBroadcast(Intent("EVENT_FIDO_CHALLENGE_START"))
        }

        viewModel.promptShown.observe(this) {
            sendLocalBroadcast(Intent("ACTION_ON_REGISTRATION_PROMPTED"))
        }

        // The completion event goes out for every result delivered here; the view model sends only
        // Success and Cancel through fidoCompleted.
        viewModel.fidoCompleted.observe(this) { result ->
            sendLocalBroadcast(Intent("EVENT_FIDO_CHALLENGE_COMPLETE"))
            when (result) {
                is FidoResult.Success -> {
                    Logger.getInstance().logInfo("FIDO registration success")
                    sendLocalBroadcast(Intent("ACTION_ON_REGISTRATION_SUCCESS"))
                }
                is FidoResult.Failure -> { /* Handled in failure LiveData */
                }
                is FidoResult.Cancel -> Logger.getInstance().logInfo("FIDO registration canceled")
            }
        }

        // Ties the progress dialog to isInProgress, which the view model sets true before the
        // register call and false after it returns.
        dialogWrapper.showProgressWhen(this, viewModel.isInProgress)

        // failure is a plain MutableLiveData that keeps its last value, so an observer attached
        // after recreation receives the stored failure at once.
        viewModel.failure.observe(this) { failure ->
            failure?.let {
                Logger.getInstance().logInfo("FIDO registration failed")
                // The report carries the throwable's message, or "No message" when it is null,
                // with the user's name, pseudonym and environment under the FIDO topic.
                FlightRecorder.sendProblemReportAsync(
                    context,
                    failure.throwable.message ?: "No message",
                    authClient.secureDataInternal.username,
                    authClient.secureDataInternal.userIdPseudonym,
                    authClient.configurationUtilInternal.identityEnvironment,
                    FlightRecorder.Topic.FIDO
                )

                // KEY_EXCEPTION is always set; server and NNL errors add their type name and
                // message, and any other throwable adds nothing more.
                val intent = Intent("ACTION_ON_REGISTRATION_FAIL").apply {
                    putExtra("KEY_EXCEPTION", failure.throwable.message)
                    val throwable = failure.throwable
                    if (throwable is IdentityServerException) {
                        putExtra("KEY_IDENTITY_SERVER_ERROR_TYPE", throwable.identityServerErrorType.name)
                        putExtra("KEY_IDENTITY_SERVER_ERROR_MESSAGE", failure.throwable.message)
                    } else if (throwable is NnlResultException) {
                        putExtra("KEY_NNL_RESULT_TYPE", throwable.resultType.name)
                        putExtra("KEY_NNL_RESULT_MESSAGE", throwable.resultType.getMessage(activity))
                    }
                }
                sendLocalBroadcast(intent)

                // Dismissing the error dialog pops the back stack, leaving this screen.
                dialogWrapper.showFidoErrorDialog(
                    failure.throwable,
                    authClient.testingConfiguration
                ) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the progress dialog so it is not left showing once the fragment is destroyed.
        dialogWrapper.dismissProgressDialog()
    }

    /**
     * Trigger the fido register.
     */
    override fun stepUpCompleted() = viewModel.startRegistration(fidoClient, authenticatorType)

    /**
     * Handle a canceled step-up.
     */
    override fun stepUpCanceled() {
        // The view model posts Cancel on fidoCompleted, so the observer above logs the cancel and
        // broadcasts completion.
        viewModel.stepUpCanceled()
    }

    companion object {

        /** Instance of the FidoRegFragment */
        @JvmStatic
        fun newInstance(authenticatorType: FidoAuthenticatorType): FidoRegFragment {
            return FidoRegFragment().apply {
                // Stores the type under the same key that authenticatorType reads.
                arguments = Bundle().also { it.putSerializable("FidoAuthenticatorType", authenticatorType) }
            }
        }
    }
}
