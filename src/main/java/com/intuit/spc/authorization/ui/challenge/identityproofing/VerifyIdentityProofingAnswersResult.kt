package com.intuit.spc.authorization.ui.challenge.identityproofing

/**
 * Answers the server accepted: the challenge is passed, or the post-auth challenges must be
 * evaluated first.
 */
sealed class VerifyIdentityProofingAnswersResult {
    object Passed : VerifyIdentityProofingAnswersResult()
    object RequiresEvaluation : VerifyIdentityProofingAnswersResult()
}
