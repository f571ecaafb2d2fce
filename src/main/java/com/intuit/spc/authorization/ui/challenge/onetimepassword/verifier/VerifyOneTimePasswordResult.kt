package com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier

/**
 * A code that was accepted: either the challenge is passed, or the server wants the post-auth
 * challenges evaluated first.
 */
sealed class VerifyOneTimePasswordResult {
    object Passed : VerifyOneTimePasswordResult()
    object RequiresEvaluation : VerifyOneTimePasswordResult()
}
