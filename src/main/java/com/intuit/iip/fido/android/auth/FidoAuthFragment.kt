/*
 * Runs a FIDO authentication inside a fragment. On first creation, onCreate maps the authenticator
 * argument to a view-model authentication type and starts it, passing the view model to the FIDO
 * client as its result target. The view model, built with a metrics context from the screen id and
 * offering id, exposes progress and failure live data that the fragment shows as dialogs. With
 * error dialogs hidden, a failure goes straight to fidoCompleted; otherwise dismissing the dialog
 * calls errorDismissed. Pause and resume are passed on to the view model.
 */
package com.intuit.iip.fido.android.auth

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.booleanArg
import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.common.requireSerializableArg
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.IFidoClient
import com.intuit.iip.fido.android.applicationFidoClient
import com.intuit.iip.fido.android.showFidoErrorDialog
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId

class FidoAuthFragment : Fragment() {

  /**
   * A custom factory is needed because the view model's constructor takes a metrics context;
   * asking for any other class throws.
   */
  val viewModel: FidoAuthViewModel by viewModels {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FidoAuthViewModel::class.java)) {
          @Suppress("UNCHECKED_CAST")
          return FidoAuthViewModel(metricsContext) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
      }
    }
  }

  internal val fidoClient: IFidoClient by applicationFidoClient()
  private val authClient: AuthorizationClient by defaultAuthClient()

  /**
   * These arguments are read from the bundle that newInstance fills, so the fragment should be
   * created through it.
   */
  internal val authenticatorType: FidoAuthenticatorType by lazy { requireSerializableArg(FIDO_AUTHENTICATOR_TYPE_ARG) }
  private val metricsScreenId: MetricsScreenId by lazy { requireSerializableArg(METRICS_SCREEN_ID_ARG) }
  private val hideProgressDialog: Boolean by booleanArg(HIDE_PROGRESS_DIALOG_ARG, false)
  private val hideErrorDialog: Boolean by booleanArg(HIDE_ERROR_DIALOG_ARG, false)

  /**
   * Lazy, so the screen id and offering id are read only when the view model is first built, after
   * the arguments are attached.
   */
  internal val metricsContext: MetricsContext by lazy {
    MetricsContext(
      metricsScreenId.value,
      authClient.getOfferingId(),
      mapOf(MetricsAttributeName.FIDO to "true"),
    )
  }

  private val dialogWrapper: DialogWrapper by lazy { DialogWrapper(requireContext()) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Start the process only if this is a new fragment creation,
    // not a recreation
    if (savedInstanceState == null) {
      // Reads the lazy argument once into a local that both the mapping and the lambda below
      // capture.
      val authenticatorType = authenticatorType
      val authenticationType = when (authenticatorType) {
        FidoAuthenticatorType.BIOMETRIC -> FidoAuthViewModel.AuthenticationType.FIDO_BIOMETRIC
        FidoAuthenticatorType.SCREEN_LOCK -> FidoAuthViewModel.AuthenticationType.FIDO_SCREEN_LOCK
      }
      // The fragment never calls authenticate itself; it hands the view model a lambda that does,
      // together with a dismissal callback that routes back to errorDismissed.
      viewModel.startAuthentication(authenticationType) {
        fidoClient.authenticate(
          authenticatorType,
          viewModel,
          { viewModel.errorDismissed() },
        )
      }
    }

    // Observers are registered on every creation, including recreation, so a restored fragment
    // shows the state of the view model it still holds.
    if (!hideProgressDialog) {
      dialogWrapper.showProgressWhen(this, viewModel.isInProgress)
    }
    viewModel.failure.observe(
      this,
      object : Observer<FidoResult.Failure> {
        override fun onChanged(failure: FidoResult.Failure?) {
          // Null values are ignored, so only a real failure triggers a dialog or a completion.
          if (failure != null) {
            if (hideErrorDialog) {
              // The failure is treated as the final result here, skipping the dialog and its
              // dismissal step.
              viewModel.fidoCompleted.setValue(failure)
            } else {
              handleError(failure)
            }
          }
        }
      }
    )
  }

  override fun onPause() {
    super.onPause()
    viewModel.onPause()
  }

  override fun onResume() {
    super.onResume()
    viewModel.onResume()
  }

  private fun handleError(result: FidoResult.Failure) {
    dialogWrapper.showFidoErrorDialog(result.throwable, authClient.testingConfiguration) {
      viewModel.errorDismissed()
    }
  }

  companion object {
    private const val FIDO_AUTHENTICATOR_TYPE_ARG = "FidoAuthenticatorType"
    private const val METRICS_SCREEN_ID_ARG = "MetricsScreenId"
    private const val HIDE_PROGRESS_DIALOG_ARG = "HideProgressDialog"
    private const val HIDE_ERROR_DIALOG_ARG = "HideErrorDialog"

    /**
     * JvmOverloads lets Java callers leave out the two trailing flags, which default to false so
     * that both dialogs are shown.
     */
    @JvmStatic
    @JvmOverloads
    fun newInstance(
      authenticatorType: FidoAuthenticatorType,
      metricsScreenId: MetricsScreenId,
      hideProgressDialog: Boolean = false,
      hideErrorDialog: Boolean = false,
    ) =
      FidoAuthFragment().apply {
        arguments = Bundle().apply {
          putSerializable(FIDO_AUTHENTICATOR_TYPE_ARG, authenticatorType)
          putSerializable(METRICS_SCREEN_ID_ARG, metricsScreenId)
          putBoolean(HIDE_PROGRESS_DIALOG_ARG, hideProgressDialog)
          putBoolean(HIDE_ERROR_DIALOG_ARG, hideErrorDialog)
        }
      }
  }
}
