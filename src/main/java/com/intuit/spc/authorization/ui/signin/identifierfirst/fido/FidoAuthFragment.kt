/*
 * Runs a FIDO authentication challenge for the single authenticator type stored in its arguments
 * bundle and turns each inherited challenge callback into a one-shot event on a FidoAuthViewModel.
 * Callers build it through newInstance so the type is present, then attach observers with the
 * observe methods. The challenge starts only on a fresh creation, not on a restore from saved
 * state.
 */
package com.intuit.spc.authorization.ui.signin.identifierfirst.fido

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.handshake.internal.transactions.fido.authentication.FidoAuthenticationAsyncTask
import com.intuit.spc.authorization.ui.passcode.FidoAuthenticationChallengeFragment
import kotlin.Unit

internal class FidoAuthFragment : FidoAuthenticationChallengeFragment() {

    private val fidoAuthenticatorType: FidoAuthenticatorType by lazy {
        // The double-bang throws if the fragment was not created through newInstance, and the key
        // must match the one written in newInstance.
        arguments!!.getSerializable("ARG_FIDO_AUTHENTICATOR_TYPE") as FidoAuthenticatorType
    }

    private val viewModel: FidoAuthViewModel by lazy {
        // Scoped to this fragment, so the observe methods and the callbacks below all share one
        // view model instance.
        ViewModelProvider(this).get(FidoAuthViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        useProgressDialog = false

        // A null bundle means first creation; a restored fragment skips this so a second challenge
        // is not started.
        if (savedInstanceState == null) {
            fidoAuthenticationAsync(fidoAuthenticatorType)
        }
    }

    fun observeSuccess(lifecycleOwner: LifecycleOwner, observer: Observer<FidoAuthenticatorType>) {
        viewModel.success.observe(lifecycleOwner, observer)
    }

    fun observeFailure(lifecycleOwner: LifecycleOwner, observer: Observer<FidoAuthViewModel.Failure?>) {
        viewModel.failure.observe(lifecycleOwner, observer)
    }

    fun observeCancel(lifecycleOwner: LifecycleOwner, observer: Observer<Unit?>) {
        viewModel.cancel.observe(lifecycleOwner, observer)
    }

    fun observeFallback(lifecycleOwner: LifecycleOwner, observer: Observer<Unit?>) {
        viewModel.fallback.observe(lifecycleOwner, observer)
    }

    override fun onAuthenticationSuccess() {
        viewModel.success.value = fidoAuthenticatorType
    }

    override fun onAuthenticationFallback() {
        viewModel.fallback.value = Unit
    }

    /**
     * A null result still posts a Failure, with a null throwable.
     */
    override fun onAuthenticationFailure(result: FidoAuthenticationAsyncTask.Result?) {
        viewModel.failure.value = FidoAuthViewModel.Failure(
            fidoAuthenticatorType,
            result?.error
        )
    }

    override fun onAuthenticationCanceled() {
        viewModel.cancel.value = Unit
    }

    companion object {
        fun newInstance(fidoAuthenticatorType: FidoAuthenticatorType): FidoAuthFragment {
            val fragment = FidoAuthFragment()
            val bundle = Bundle()
            bundle.putSerializable("ARG_FIDO_AUTHENTICATOR_TYPE", fidoAuthenticatorType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
