/*
 * Displays a goals card whose contents come from an activity-scoped view model. onCreate starts
 * three loads on the IO dispatcher: current credit score, credit score goal, then goals.
 * onViewCreated observes the combined result and swaps a child fragment into the card: goal
 * progress for supported goals, a set-goal prompt when none remain, or an error view. A refresh
 * broadcast receiver is registered on the host activity once and unregistered in onDestroy.
 */
package com.intuit.goals.common.presentation.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.intuit.datalayer.utils.DataState
import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.activity.GoalsLandingActivity
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.presentation.receiver.GoalsRefreshBroadcastReceiver
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.shared.model.GoalsData
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OverviewGoalCardFragment : Hilt_OverviewGoalCardFragment(R.layout.mint_goals_fragment_overview_goal_mercury) {

    @GoalsLoggerQualifier
    @Inject
    lateinit var logger: Logger

    /**
     * Scoped to the activity, so the refresh receiver and any other fragment of the same activity
     * share this instance and its loaded data.
     */
    private val goalsDataViewModel: GoalsDataViewModel by activityViewModels()

    lateinit var refreshReceiver : GoalsRefreshBroadcastReceiver

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skips a second creation and registration when this callback runs again on the same
        // fragment instance.
        if (::refreshReceiver.isInitialized) return
        refreshReceiver = GoalsRefreshBroadcastReceiver(goalsDataViewModel, logger)
        this.activity?.registerReceiver(refreshReceiver, GoalsRefreshBroadcastReceiver.intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolve the shared view model on the calling thread before the background work starts.
        goalsDataViewModel
        // Starts the three loads before super.onCreate, off the main thread, issued in this order.
        // They are cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            goalsDataViewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
            goalsDataViewModel.getCreditScoreGoal(GetCreditScoreGoalOperation())
            goalsDataViewModel.getGoals(GetGoalsDataQueryOperation())
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns without observing when the fragment is detached, so no card content is set up.
        if (activity == null || !isAdded) return
        goalsDataViewModel.goalsListCombinedLiveData.observe(viewLifecycleOwner) { dataState ->
            when (dataState) {
                is DataState.Loaded -> {
                    // A Loaded state with null data leaves the card unchanged.
                    dataState.data?.let { goalsList ->
                        initCard(goalsList)
                    }
                }
                is DataState.LoadingError -> {
                    // On a load error the see-all link is hidden and the card shows the error
                    // content instead.
                    requireView().findViewById<TextView>(R.id.see_all).visibility = View.GONE
                    childFragmentManager.beginTransaction().replace(R.id.goals_card_content, CardContentError()).commitAllowingStateLoss()
                }
                else -> {}
            }
        }
    }


    override fun onDestroy() {
        if (::refreshReceiver.isInitialized) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when the activity was null at registration time; that case
            // is only logged.
            try {
                this.activity?.unregisterReceiver(refreshReceiver)
            } catch (e: IllegalArgumentException) {
                logger.log(COMPONENT, "${refreshReceiver.javaClass.simpleName} was never registered")
            }
        } else {
            logger.log(COMPONENT, "Error: ${this::refreshReceiver.javaClass.simpleName} was not initialized")
        }
        super.onDestroy()

    }

    private fun initCard(goalsList: Array<GoalsData>) {
        // Goals whose primary type is not in the supported set are dropped, e.g. three goals with
        // one unsupported type leave two for the progress card.
        val supportedGoalValues = GoalIntent.supportedGoalValues()
        val filteredGoals = goalsList.filter { goal ->
            supportedGoalValues.contains(GoalType.safeValueOf(goal.primaryGoalType))
        }.toTypedArray()

        // Defaults to false when this fragment has no arguments or no such key, and is forwarded
        // to whichever child is shown.
        val isAutomator = this.arguments?.getBoolean("isAutomator") ?: false
        val args = Bundle().apply {
            putBoolean("isAutomator", isAutomator)
        }
        val fragment = if (filteredGoals.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.see_all).visibility = View.VISIBLE
            CardContentGoalProgress.newInstance(filteredGoals.toCollection(ArrayList()))
        } else {
            requireView().findViewById<TextView>(R.id.see_all).visibility = View.GONE
            CardContentSetGoal()
        }

        // Merges into existing arguments so values set by newInstance, such as the goal list, are
        // kept.
        if (fragment.arguments != null) {
            fragment.arguments?.putAll(args)
        } else {
            fragment.arguments = args
        }

        // commitAllowingStateLoss lets the swap happen even after state is saved, at the cost of
        // not restoring it.
        if (activity != null && isAdded) {
            childFragmentManager
                .beginTransaction()
                .replace(
                    R.id.goals_card_content,
                    fragment
                ).commitAllowingStateLoss()
        }
        // Runs on every Loaded update, each time replacing the previous listener.
        requireView().findViewById<TextView>(R.id.see_all)?.setOnClickListener {
            context?.let { context ->
                val intent = Intent()
                intent.setClass(context, GoalsLandingActivity::class.java)
                // The analytics event is sent before the landing activity is started.
                BeaconingUtil.onTagWithDynamicPropsEvent(
                    "Features.ThisMonthCards.Cards.tapGoalsSeeAll",
                    context,
                    mutableMapOf(
                        "ui_object_detail" to "go_forward|see_all",
                        "screen_object_state" to "card_state:user_data",
                    )
                )
                startActivity(intent)
            }
        }
    }


    companion object {
        /**
         * Tag passed to the logger for this fragment's messages.
         */
        const val COMPONENT = "MercuryThisMonthGoalFragment"

        fun newInstance(): OverviewGoalCardFragment {
            return OverviewGoalCardFragment()
        }
    }
}
