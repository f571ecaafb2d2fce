package com.intuit.spc.authorization.ui.challenge

import android.os.Parcelable
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.util.safePopParentBackStack
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.ui.async.AsyncTaskFragment

/**
 * A challenge screen: it reports its outcome through [challengeResultModel], which the hosting
 * fragment observes.
 */
abstract class BaseChallengeFragment<T : Parcelable> : AsyncTaskFragment<T>() {

    val challengeResultModel: ChallengeResultModel by lazy {
        ViewModelProvider(this).get(ChallengeResultModel::class.java)
    }

    /**
     * The screen attributes of this fragment and of every enclosing [ChallengeAnalyticsProvider];
     * the nearest one wins on a clash.
     */
    protected val additionalScreenAttributes: Map<MetricsAttributeName, String>
        get() {
            val providers = generateSequence<Any>(this) { (it as? androidx.fragment.app.Fragment)?.parentFragment }
                .filterIsInstance<ChallengeAnalyticsProvider>().toList()
            return providers.reversed().fold(emptyMap<MetricsAttributeName, String>()) { attributes, provider ->
                attributes + provider.provideAdditionalScreenAttributes()
            }
        }

    /** Back leaves the challenge; the host sees it as failed. */
    override fun backButtonClicked(backButton: ImageButton?) {
        notifyChallengeFailed()
    }

    internal fun notifyChallengePassed(challengeType: AuthChallenge? = null) {
        challengeResultModel.challengeTypeCompleted.value = challengeType
        challengeResultModel.challengePassedEvent.value = Unit
    }

    internal fun notifyChallengeFailed() {
        challengeResultModel.challengeFailedEvent.value = Unit
        // A challenge with nobody observing it just leaves the screen.
        if (!challengeResultModel.challengeFailedEvent.hasActiveObservers()) {
            safePopParentBackStack()
        }
    }

    internal fun notifyChallengeFlowAborted() {
        challengeResultModel.challengeFlowAbortedEvent.value = Unit
    }

    internal fun notifyAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        challengeResultModel.additionalChallengeRequiredEvent.value = additionalChallenge
    }

    internal fun notifyChallengeSelected(challenge: ChallengeOption?) {
        challengeResultModel.challengeSelectedEvent.value = challenge
    }

    internal open fun notifyChallengeSkipped(data: String? = null) {
        challengeResultModel.challengeSkippedEvent.value = data
    }
}
