/*
 * Decides which of five states a card is in and draws it by calling the matching overridable
 * render hook. drawFragment asks getState, which applies a per-job rule. That rule combines two
 * inputs: the app-wide state derived from the shared ModularNullCardViewModel's account and
 * transaction counts, and the subclass's own getStateFromChild. The fragment registers itself as
 * an observer of that view model in onActivityCreated and removes itself in onDestroy. Each
 * notification calls backgroundQueryAndUpdate(false). It also inflates a common layout labelled
 * with a job-based accessibility description, and sends Segment events for taps and impressions
 * when a subclass gives a non-empty tracking name.
 */
package com.lorlemex.core.overview.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.core.databinding.CardStateFragmentBinding
import com.lorlemex.data.service.configuration.ModularNullCardViewModel
import com.lorlemex.reports.SegmentInOnePlace

import java.util.Observable
import java.util.Observer

/**
 * Base card fragment that decides which [State] a card is in, based on its [Job], and renders that state.
 */
@Suppress("UNUSED_PARAMETER")
abstract class CardStateFragment : BaseCardFragment(), Observer {

    protected val TAG = CardStateFragment::class.java.simpleName

    /**
     * Set in onActivityCreated. While it is still null, getAppState reports ZERO.
     */
    protected var accountsStateViewModel: ModularNullCardViewModel? = null

    /**
     * Filled only by this class's onCreateView, so a subclass that overrides onCreateView without
     * calling super leaves it null.
     */
    var cardStateFragmentBinding: CardStateFragmentBinding? = null

    /**
     * Each concrete card returns exactly one Job. getState and contentDescription switch over it
     * exhaustively, so a new constant needs a branch in both.
     */
    enum class Job {
        ACCOUNTS,
        BUDGETS,
        CASH_FLOW,
        SPENDING,
        TRANSACTION,
        CREDIT_SCORE,
        BILLS,
        BILL_REMINDERS,
        STATIC
    }

    /**
     * Possible states a card can be in
     */
    enum class State {
        ZERO,
        NULL,
        DATA,
        ERROR,
        LOADING
    }

    /**
     * Mandatory function to implement for all Modular Card Fragments -- links the card with a single [Job].
     */
    abstract fun getJob(): Job

    /**
     * State decided by the card itself, used for jobs whose state depends on the card's own data.
     */
    open fun getStateFromChild(): State {
        // Default for cards that don't override: every job that delegates to the child then
        // renders the zero state.
        return State.ZERO
    }

    /**
     * Renders the card for the state resolved from its job.
     */
    override fun drawFragment() {
        // Nothing is drawn while the fragment is not attached, since the render hooks and
        // contentDescription rely on an attached fragment.
        if (isAdded) {
            val state = getState()
            Log.d(TAG, "drawFragment for state=$state for job=${getJob()} ")
            when (state) {
                State.ZERO -> renderZeroState()
                State.NULL -> renderNullState()
                State.DATA -> renderDataState()
                State.ERROR -> renderErrorState()
                State.LOADING -> renderLoadingState()
            }
        }
    }

    private fun getState(): State {
        return when (getJob()) {
            // The app-level state wins unless it is NULL. For example, 2 accounts and 0
            // transactions gives NULL, so the card's own state decides.
            Job.ACCOUNTS -> {
                return when (val appState = getAppState()) {
                    State.NULL -> getStateFromChild()
                    else -> appState
                }
            }
            Job.BILL_REMINDERS -> getStateFromChild()
            Job.BILLS -> getStateFromChild()
            // The card refines only the DATA case. ZERO or NULL from the app state is shown as is.
            Job.CASH_FLOW -> {
                when (val appState = getAppState()) {
                    State.DATA -> getStateFromChild()
                    else -> appState
                }
            }
            Job.SPENDING -> getAppState()
            // The card's own DATA wins. Any other child result falls back to the app state, e.g.
            // child ZERO with 0 accounts gives ZERO.
            Job.TRANSACTION -> {
                val transactionCount = getStateFromChild()
                when (transactionCount) {
                    State.DATA -> transactionCount
                    else -> getAppState()
                }
            }
            // Static cards have no data dependency, so they always render the data state.
            Job.STATIC -> State.DATA
            Job.BUDGETS -> getStateFromChild()
            Job.CREDIT_SCORE -> getStateFromChild()
        }
    }

    /**
     * Always draws here. Subclasses override this to hide themselves, as CovidFragment does.
     */
    override fun shouldDrawFragment(): Boolean {
        return true
    }

    /**
     * The render hooks are empty by default, so a state a subclass doesn't override draws nothing.
     */
    open fun renderZeroState() {
    }

    open fun renderNullState() {
    }

    open fun renderLoadingState() {
    }

    open fun renderErrorState() {
    }

    open fun renderDataState() {
    }

    open fun internalSwitchState(currentState: State): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment framework adds the returned root
        // to the container itself.
        cardStateFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.card_state_fragment, parent, false)
        cardStateFragmentBinding?.root?.contentDescription = contentDescription
        return cardStateFragmentBinding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The same instance is both observed and stored, so onDestroy removes exactly this
        // observer.
        val mPrivateAccountsStateViewModel = ModularNullCardViewModel.getInstance()
        mPrivateAccountsStateViewModel.addObserver(this)
        accountsStateViewModel = mPrivateAccountsStateViewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the view model from holding and notifying a destroyed fragment.
        accountsStateViewModel?.deleteObserver(this)
    }

    override fun update(o: Observable?, arg: Any?) {
        Log.d(TAG, "update triggered=$o with arg=$arg")
        // The Observable and its argument are only logged. Every notification triggers the same
        // query regardless of what changed.
        backgroundQueryAndUpdate(false)
    }

    // Overall app state: no view model or no accounts -> Zero, accounts without transactions -> Null, otherwise Data
    protected fun getAppState(): State {
        return with(accountsStateViewModel) {
            // Checks run in order: no accounts gives ZERO whatever the transactions. For example,
            // 3 accounts and 0 transactions gives NULL, and 3 accounts and 5 transactions gives
            // DATA.
            when {
                this == null -> State.ZERO
                (this?.numAccounts ?: 0) <= 0 -> State.ZERO
                (this?.transactionCount ?: 0) <= 0 -> State.NULL
                else -> State.DATA
            }
        }
    }

    /**
     * The tracking hooks below default to null, except the UI object "card". They are passed
     * unchanged into both trackEvent calls.
     */
    open fun getObjectDetail(): String? {
        return null
    }

    open fun getUIObject(): String? {
        return "card"
    }

    open fun getUIObjectDetail(): String? {
        return null
    }

    open fun getPageExperience(): String? {
        return null
    }

    open val contentDescription: String
        get() {
            // Jobs mapped to null get an empty description rather than a resource lookup.
            val jobNameRes = when (getJob()) {
                Job.ACCOUNTS -> R.string.mintAccount
                Job.BUDGETS -> null
                Job.CASH_FLOW -> R.string.mintCashflow
                Job.SPENDING -> R.string.mintTrends
                Job.TRANSACTION -> R.string.mintTransactions
                Job.BILLS -> R.string.mintBills
                Job.CREDIT_SCORE -> R.string.creditReport
                Job.BILL_REMINDERS -> null
                Job.STATIC -> null
            }
            return if (jobNameRes != null) {
                resources.getString(jobNameRes)
            } else ""
        }

    override fun trackCardTapped(tapTarget: String?) {
        super.trackCardTapped(tapTarget)
        // The base tracking in super always runs. The Segment event is sent only when the tracking
        // name is non-null and non-empty.
        getSegmentTrackingName().takeUnless { it.isNullOrEmpty() }?.let {
            SegmentInOnePlace.trackEvent(context, "overview", "overview", "engaged", "card", getObjectDetail(),
                    "clicked", getUIObject(), getUIObjectDetail(), null, null, null,
                    null, getPageExperience(), getSegmentTrackingName())
        }
    }

    override fun trackImpression() {
        super.trackImpression()
        // Same gating as trackCardTapped, but both action fields are "viewed" instead of
        // "engaged"/"clicked".
        getSegmentTrackingName().takeUnless { it.isNullOrEmpty() }?.let {
            SegmentInOnePlace.trackEvent(context, "overview", "overview", "viewed", "card", getObjectDetail(),
                    "viewed", getUIObject(), getUIObjectDetail(), null, null, null,
                    null, getPageExperience(), getSegmentTrackingName())
        }
    }
}
