package com.intuit.spc.authorization.ui.challenge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.ui.async.LiveEvent

/**
 * How a challenge fragment ended, for whoever hosts it: each outcome is a one-off event.
 */
class ChallengeResultModel : ViewModel() {
    /** The challenge the last pass completed, if the fragment named one. */
    val challengeTypeCompleted = MutableLiveData<AuthChallenge?>()
    val challengePassedEvent = LiveEvent<Unit>()
    val challengeFailedEvent = LiveEvent<Unit>()
    val challengeFlowAbortedEvent = LiveEvent<Unit>()
    val additionalChallengeRequiredEvent = LiveEvent<AdditionalChallenge>()
    val challengeSelectedEvent = LiveEvent<ChallengeOption?>()
    /** Carries the data the skipping fragment passes on (e.g. the contact it had). */
    val challengeSkippedEvent = LiveEvent<String>()
}
