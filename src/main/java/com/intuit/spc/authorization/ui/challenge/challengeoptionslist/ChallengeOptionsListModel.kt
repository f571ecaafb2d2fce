package com.intuit.spc.authorization.ui.challenge.challengeoptionslist

import androidx.lifecycle.ViewModel

/**
 * The state of a challenge options list that outlives its fragment.
 */
internal class ChallengeOptionsListModel : ViewModel() {
    /** True until the user leaves the list for the first time; skipping is offered only then. */
    var isFirstLoad = true
}
