package com.intuit.iip.remotesignin

/**
 * Runs when the error dialog of the approval screen closes: the view model forgets the error, so
 * it is not shown again.
 */
internal class ErrorDialogAction(private val viewModel: RemoteSignInApprovalViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.errorDismissed()
    }
}
