package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.service.Log
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.core.databinding.MercuryCardStateFragmentBinding
import com.lorlemex.core.tracking.CardViewWrapper
import com.lorlemex.data.service.configuration.ModularNullCardViewModel
import java.util.Observable
import java.util.Observer

/**
 * Base fragment for overview cards that render a zero, null or data state.
 */
abstract class CardStateFragment : BaseCardFragment(), Observer {

    /** TAG to be used within children instances  */
    protected val TAG = "CardStateFragment"
    /**
     * Stays null until onActivityCreated, so appState reads ZERO before then.
     */
    protected var accountsStateViewModel: ModularNullCardViewModel? = null

    /**
     * Represents the potential states of a card which are as follows:
     * <br></br>
     *  - ZERO: the default state of a card, usually indicating that that information it takes to drive the card is nonexistant.
     *  - NULL: this is the state in which we would show a card without having information for one part of the information it requires.
     *  - DATA: this is the state in which we would show a card having information for the information that it requires.
     */
    enum class State {
        ZERO, NULL, DATA, ERROR, LOADING
    }

    /**
     * Represents the various jobs that this fragment can represent.
     */
    enum class Job {
        ACCOUNTS, BUDGETS, CASH_FLOW, SPENDING, TRANSACTION, CREDIT_SCORE, BILLS, BILL_REMINDERS, STATIC
    }

    /**
     * Returns the job of this fragment.
     */
    abstract fun getJob(): Job

    override fun drawFragment() {
        // Nothing is drawn while the fragment is not added to an activity.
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

    /**
     * Derives the state of the card from its job: some jobs defer to the state of their child,
     * others use the application state, or combine both.
     *
     * @return a state which indicates if ZERO, NULL, DATA
     */
    private fun getState(): State {
        // Each job combines appState and the child state differently. For example, ACCOUNTS asks
        // the child only when the app state is NULL, and CASH_FLOW asks it only on DATA.
        // TRANSACTION takes the child state only when it is DATA.
        val state = when (getJob()) {
            Job.ACCOUNTS -> {
                val appState = appState
                if (appState == State.NULL) getStateFromChild() else appState
            }
            Job.SPENDING -> appState
            Job.BUDGETS -> getStateFromChild()
            Job.CASH_FLOW -> {
                val appState = appState
                if (appState == State.DATA) getStateFromChild() else appState
            }
            Job.TRANSACTION -> {
                val stateFromChild = getStateFromChild()
                if (stateFromChild == State.DATA) stateFromChild else appState
            }
            Job.BILLS -> getStateFromChild()
            Job.BILL_REMINDERS -> getStateFromChild()
            Job.CREDIT_SCORE -> getStateFromChild()
            // STATIC cards always render the data state, whatever the view model holds.
            Job.STATIC -> State.DATA
            else -> State.ZERO
        }
        return state
    }

    /**
     * Indirect means of rendering states, such as accounts validation card rendering its state from its child.
     *
     * @return state which is derived from child
     */
    open fun getStateFromChild(): State {
        // With this default, jobs that defer to the child show the zero state unless a subclass
        // overrides this.
        return State.ZERO
    }

    /**
     * Hook for subclasses to react to the derived state.
     *
     * @param currentState This is the calculated and currently derived state of the parent card.
     */
    open fun internalSwitchState(currentState: State): Boolean {
        return false
    }

    /** The derived state of an application  */
    protected val appState: State
        get() =
            if (accountsStateViewModel?.numAccounts ?: 0 <= 0) {
                // Elvis binds tighter than <=, so a missing view model counts as 0. That gives
                // ZERO with no accounts, NULL with accounts but no transactions (e.g. 2 and 0),
                // and DATA otherwise.
                State.ZERO
            } else if (accountsStateViewModel?.transactionCount ?: 0 <= 0) {
                State.NULL
            } else {
                State.DATA
            }

    /** Inflates the card state wrapper view  */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here; the container adds the returned root itself.
        cardStateFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.mercury_card_state_fragment, container, false)
        cardStateFragmentBinding?.root?.contentDescription = getContentDescription()
        return cardStateFragmentBinding?.root
    }

    fun getSegmentCardState(): String {
        // Uses appState, not the per-job state, so a STATIC card still reports null when the app
        // has no transactions. Only DATA maps to user_data.
        return when (appState) {
            State.DATA -> "card_state:user_data"
            State.ZERO -> "card_state:null"
            State.NULL -> "card_state:null"
            State.ERROR -> "card_state:null"
            State.LOADING -> "card_state:null"
            else -> "card_state:null"
        }
    }

    /**
     * Budgets, bill reminders and static cards get an empty description. It is read from
     * resources, so the fragment must be attached.
     */
    open fun getContentDescription(): String {
        return when (getJob()) {
            Job.ACCOUNTS -> resources.getString(R.string.mintAccount)
            Job.TRANSACTION -> resources.getString(R.string.mintTransactions)
            Job.BILLS -> resources.getString(R.string.mintBills)
            Job.CREDIT_SCORE -> resources.getString(R.string.creditReport)
            Job.CASH_FLOW -> resources.getString(R.string.mintCashflow)
            Job.SPENDING -> resources.getString(R.string.mintTrends)
            else -> ""
        }
    }

    /**
     * @param view      whose visibility to track
     * @param tag       unique identifier to be tracked.
     */
    fun setupTrackingListenerCallback(view: View?, tag: String) {
        view?.let {
            // The state is read when the view becomes visible, not when the listener is set up.
            val vw: VisibilityViewWrapper = CardViewWrapper(view, object : OnViewVisibleListener {
                override fun onViewVisible(view: View?) {
                    // If the fragment has lost its context by then, the event is dropped.
                    context?.let {
                        BeaconingManager.filterSingleEvent(
                                it,
                                tag,
                                mutableMapOf(
                                        "screen_object_state" to getSegmentCardState()
                                )
                        )
                    }
                }
            })
            activity?.let {
                // Tracking only works when the host activity has a VisibilityScrollView with id
                // scroller; otherwise nothing is registered.
                it.findViewById<VisibilityScrollView?>(R.id.scroller)?.listenForViewVisible(vw)
            }
        }
    }

    /**
     * Update the underlying [ModularNullCardViewModel] to determine the context of which state a card to be in.
     *
     * We are making use of the update() command to re render later on
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observable ignores a second addObserver of the same fragment. Registration on this
        // shared singleton is undone in onDestroy.
        val instance = ModularNullCardViewModel.getInstance()
        instance.addObserver(this)
        accountsStateViewModel = instance
    }

    /**
     * Unregisters this fragment from the [ModularNullCardViewModel] to avoid leaking it.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Without this, the shared view model keeps a reference to the destroyed fragment.
        accountsStateViewModel?.deleteObserver(this)
    }

    override fun shouldDrawFragment(): Boolean {
        return true
    }

    /**
     * Re-renders the card with the updated state.
     */
    override fun update(o: Observable?, arg: Any?) {
        Log.d(TAG, "update triggered=$o with arg=$arg")
        backgroundQueryAndUpdate(false)
    }

    /**
     * To be overriden by subclasses, rendering for a valid state.
     */
    open fun renderDataState() {}

    /**
     * To be overriden by subclasses, rendering for a loading state.
     */
    open fun renderLoadingState() {}

    /**
     * To be overriden by subclasses, rendering for a zero state.
     */
    open fun renderZeroState() {}

    /**
     * To be overriden by subclasses, rendering for a error state.
     */
    open fun renderErrorState() {}

    /**
     * To be overriden by subclasses, rendering for a NULL state.
     */
    open fun renderNullState() {}

    open fun getPageExperience(): String? {
        return null
    }

    open fun getObjectDetail(): String? {
        return null
    }

    open fun getUIObjectDetail(): String? {
        return null
    }

    open fun getUIObject(): String? {
        return "card"
    }

    var cardStateFragmentBinding: MercuryCardStateFragmentBinding? = null

}
