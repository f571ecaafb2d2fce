package com.intuit.iip.fido.android.auth

import androidx.lifecycle.Observer
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.android.showFidoErrorDialog

/**
 * Shows a failed local biometric authentication to the user; the failure completes the
 * authentication once the dialog is dismissed.
 */
internal class FailureObserver(
    private val fragment: LocalBiometricAuthFragment
) : Observer<FidoResult.Failure?> {

    override fun onChanged(value: FidoResult.Failure?) {
        if (value != null) {
            fragment.dialogWrapper.showFidoErrorDialog(value.throwable, fragment.authClient.testingConfiguration) {
                fragment.viewModel.errorDismissed()
            }
        }
    }
}
