package com.intuit.spc.authorization.ui.signin

import androidx.lifecycle.ViewModel

/**
 * Survives the sign-in challenge orchestrator being recreated, so its first challenge starts once.
 */
internal class SignInChallengeOrchestratorModel : ViewModel() {
    var didStartInitialChallenge = false
}
