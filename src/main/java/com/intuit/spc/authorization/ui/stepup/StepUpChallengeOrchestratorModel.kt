package com.intuit.spc.authorization.ui.stepup

import androidx.lifecycle.ViewModel

/**
 * Survives the step-up challenge orchestrator being recreated, so its first challenge starts once.
 */
internal class StepUpChallengeOrchestratorModel : ViewModel() {
    var didStartInitialChallenge = false
}
