package com.intuit.spc.authorization.ui.challenge.evaluateauth

/**
 * Where an evaluate-auth challenge runs: it picks the screens and options the challenge shows.
 */
enum class EvaluateAuthContext {
    SIGN_IN,
    IDENTIFIER_FIRST_SIGN_IN,
    STEP_UP
}
