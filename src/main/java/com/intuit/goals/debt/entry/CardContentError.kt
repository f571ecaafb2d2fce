/*
 * Shows a goals loading-error card whose refresh button starts a refresh-only goals query on a
 * background coroutine scope. Dependencies are injected in onCreate before the view exists, so the
 * logger is ready for the click handler and for onResume. Each resume resets analytics payload
 * state and logs a display event. onDestroy cancels the scope, which ends any refresh still
 * running.
 */
package com.intuit.goals.debt.entry

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.datarepository.operations.privateops.RefreshDataRetrievalPolicy
import com.intuit.goals.R
import com.intuit.goals.analytics.SegmentPayloadManager
import com.intuit.goals.aspect.AspectManager
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.debt.operations.GetGoalsDataQueryOperation
import com.intuit.goals.di.GoalsComponent
import com.intuit.goals.di.GoalsComponentProvider
import com.intuit.goals.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Error card whose refresh button reloads goals through the view model it was given. A card the
 * system re-creates is given none and uses that of the overview it is shown in.
 */
class CardContentError(viewModel: DebtGoalsViewModel? = null) : Fragment(R.layout.mint_goals_card_error_loading) {
    /**
     * Resolved on the first click, inside the coroutine. When no view model was passed, the parent
     * fragment must be an OverviewGoalFragment or the cast throws.
     */
    private val debtGoalsViewModel by lazy { viewModel ?: (requireParentFragment() as OverviewGoalFragment).debtGoalsViewModel }

    @Inject
    lateinit var logger: Logger

    lateinit var goalsComponent: GoalsComponent

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later clicks can still
     * launch.
     */
    private val refreshScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        goalsComponent = (activity?.applicationContext as GoalsComponentProvider).provideGoalsComponent()
        goalsComponent.inject(this)
        super.onCreate(savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AspectManager.aspectOf().onViewCreatedAspect(view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        InstrumentationCallbacks.setOnClickListenerCalled(
                view.findViewById<Button>(R.id.refresh_btn),
                View.OnClickListener { clickedView ->
                    AspectManager.aspectOf().onClickAspect(clickedView)
                    // Each click starts its own coroutine on the IO dispatcher, so rapid clicks
                    // can run several queries at once.
                    refreshScope.launch {
                        val input = GetGoalsDataQueryOperation(RefreshDataRetrievalPolicy.REFRESH_ONLY)
                        debtGoalsViewModel.getGoals(input)
                    }
                    // Logged right away, not after the query finishes.
                    logger.log(TAG, "GoalsRefreshTriggered")
                }
        )
    }

    override fun onResume() {
        super.onResume()
        // Clear from payload for analytics instrumentation
        SegmentPayloadManager.resetFrom()
        logger.log(TAG, "GoalsOverviewDisplayed")
    }

    override fun onDestroy() {
        // Cancelling here stops queries that would otherwise outlive the fragment.
        refreshScope.cancel()
        super.onDestroy()
    }

    companion object {
        const val TAG = "CardContentError"
    }
}
