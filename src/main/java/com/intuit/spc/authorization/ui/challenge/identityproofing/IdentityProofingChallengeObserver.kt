/*
 * Handles the result of verifying identity-proofing answers for its fragment. It first closes the
 * progress dialog. A success then either passes the challenge or asks the host for the post-auth
 * challenges. An error shows a dialog offering support or signing in again.
 */
package com.intuit.spc.authorization.ui.challenge.identityproofing

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge

/**
 * Ends the identity questions of [fragment]: accepted answers pass the challenge (or ask for the
 * post-auth challenges); refused ones offer support or signing in again.
 */
internal class IdentityProofingChallengeObserver(
    private val fragment: IdentityProofingChallengeFragment
) : Observer<AsyncResult<VerifyIdentityProofingAnswersResult>> {
    override fun onChanged(value: AsyncResult<VerifyIdentityProofingAnswersResult>) {
        // Closed before anything else so it goes away on every outcome, including the early return
        // on the error path.
        fragment.dismissProgressDialog()
        when (value) {
            is AsyncResult.Success -> when (value.result) {
                VerifyIdentityProofingAnswersResult.Passed -> fragment.notifyChallengePassed()
                VerifyIdentityProofingAnswersResult.RequiresEvaluation ->
                    fragment.notifyAdditionalChallengeRequired(AdditionalChallenge.PostAuthChallenges)
            }
            is AsyncResult.Error -> {
                // A fragment that is no longer attached has no context, so the error is dropped
                // without a dialog.
                val context = fragment.context ?: return
                // Falls back to the generic failure text when the exception has no message, and
                // the same text is handed to the sign-in retry.
                val message = value.exception.localizedMessage
                    ?: context.getString(R.string.mfa_identity_proofing_failure_dialog_message_text)
                // Not cancelable, so the user must choose either support or signing in again.
                AlertDialog.Builder(context)
                    .setTitle(R.string.mfa_identity_proofing_failure_dialog_title_text)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.mfa_identity_proofing_failure_dialog_alternate_button_text) { _, _ ->
                        fragment.launchSupportView()
                    }
                    .setNegativeButton(R.string.mfa_identity_proofing_failure_dialog_dismiss_button_text) { _, _ ->
                        fragment.performSignInAgain(message, true)
                    }
                    .show()
            }
        }
    }
}
