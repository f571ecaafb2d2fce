/*
 * Shows a goals card whose content depends on the user's goals. onCreate starts background
 * requests for the current credit score, the credit score goal and the goal list through the
 * activity-scoped GoalsDataViewModel. onViewCreated observes the view model's combined goals data
 * and swaps a child fragment into the card container: progress when matching goals exist, a
 * set-goal prompt when none do, and error content on failure. A refresh broadcast receiver built
 * on the same view model is registered in onActivityCreated and unregistered in onDestroy.
 */
package com.intuit.goals.overview.views.fragments.mercury

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.intuit.datalayer.utils.DataState
import com.intuit.goals.R
import com.intuit.goals.allgoals.views.activities.GoalsLandingActivity
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.analytics.BeaconingUtil
import com.intuit.goals.common.core.GoalsRefreshBroadcastReceiver
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.createflow.goalintent.models.GoalIntent
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.viewmodels.GoalsDataViewModel
import com.intuit.shared.model.GoalsData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MercuryOverviewGoalFragment : Hilt_MercuryOverviewGoalFragment(R.layout.mint_goals_fragment_overview_goal_mercury) {
    @Inject
    lateinit var logger: Logger
    /**
     * activityViewModels gives this fragment the host activity's instance, so the requests started
     * here and the receiver's updates reach the same data this fragment observes.
     */
    private val goalsDataViewModel: GoalsDataViewModel by activityViewModels()
    lateinit var refreshReceiver: GoalsRefreshBroadcastReceiver

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registers the receiver at most once per fragment instance, even if this callback runs
        // again; onDestroy relies on this flag to decide whether to unregister.
        if (!::refreshReceiver.isInitialized) {
            refreshReceiver = GoalsRefreshBroadcastReceiver(goalsDataViewModel, logger)
            activity?.registerReceiver(refreshReceiver, GoalsRefreshBroadcastReceiver.intentFilter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolve the view model on the calling thread before the background work uses it
        goalsDataViewModel

        // The three requests run one after another in this order, inside a single IO coroutine;
        // their results are read through the observer set up in onViewCreated, not returned here.
        lifecycleScope.launch(Dispatchers.IO) {
            goalsDataViewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
            goalsDataViewModel.getCreditScoreGoal(GetCreditScoreGoalOperation())
            goalsDataViewModel.getGoals(GetGoalsDataQueryOperation())
        }

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null && isAdded) {
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed even though
            // the fragment itself lives on.
            goalsDataViewModel.goalsListCombinedLiveData.observe(viewLifecycleOwner, Observer() { state ->
                when (state) {
                    is DataState.Loaded -> {
                        // A Loaded state with null data leaves whatever card is already shown
                        // unchanged.
                        state.data?.apply {
                            initCard(this)
                        }
                    }
                    is DataState.LoadingError -> {

                        // On failure the see-all link is hidden, so the user can't open the
                        // landing screen from the error card.
                        requireView().findViewById<TextView>(R.id.see_all).visibility = View.GONE
                        childFragmentManager.beginTransaction().replace(
                            R.id.goals_card_content,
                            MercuryCardContentError()
                        ).commitAllowingStateLoss()
                    }
                    else -> {
                        // do nothing
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        if (::refreshReceiver.isInitialized) {
            try {
                // Throws IllegalArgumentException when the receiver was never registered, for
                // example when activity was null at registration time.
                activity?.unregisterReceiver(refreshReceiver)
            } catch (e: IllegalArgumentException) {
                logger.log(COMPONENT, "${refreshReceiver.javaClass.simpleName} was never registered")
            }
        } else {
            logger.log(COMPONENT, "Error: ${this::refreshReceiver.javaClass.simpleName} was not initialized")
        }
        super.onDestroy()
    }

    private fun initCard(model: Array<GoalsData>) {
        val cardFragment: Fragment
        // Keeps only credit-card-debt payoff goals and credit score goals. With one debt goal, one
        // goal of another type and one credit score goal, two remain and the progress card gets
        // both.
        val modelReal = model.filter {
            GoalType.safeValueOf(it.primaryGoalType) == GoalType.PAYOFF_CREDIT_CARD_DEBT ||
                    it.primaryGoalType == GoalIntent.CREDIT_SCORE.intentName
        }.toTypedArray()

        // Defaults to false when there are no arguments or the key is absent, then is passed on to
        // whichever child card is chosen.
        val isAutomator = arguments?.getBoolean("isAutomator") ?: false

        val fragmentArguments = Bundle()
        fragmentArguments.putBoolean("isAutomator", isAutomator)

        if (modelReal.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.see_all).visibility = View.VISIBLE
            cardFragment = MercuryCardContentGoalProgress.newInstance(modelReal.toCollection(ArrayList()))
        } else {
            requireView().findViewById<TextView>(R.id.see_all).visibility = View.GONE
            cardFragment = MercuryCardContentSetGoal()
        }

        // Merges into existing arguments so that the values set by newInstance on the progress
        // card are kept rather than overwritten.
        if (cardFragment.arguments != null) {
            cardFragment.arguments!!.putAll(fragmentArguments)
        } else {
            cardFragment.arguments = fragmentArguments
        }

        if (activity != null && isAdded) {
            childFragmentManager.beginTransaction().replace(R.id.goals_card_content, cardFragment)
                .commitAllowingStateLoss()
        }

        // Set again each time data loads, replacing the previous listener; a tap logs the see-all
        // event before opening GoalsLandingActivity.
        requireView().findViewById<TextView>(R.id.see_all)?.setOnClickListener {
            this@MercuryOverviewGoalFragment.context?.let { context ->
                val intent = Intent()
                intent.setClass(context, GoalsLandingActivity::class.java)
                BeaconingUtil.onTagWithDynamicPropsEvent(
                    "Features.ThisMonthCards.Cards.tapGoalsSeeAll",
                    context,
                    mutableMapOf("ui_object_detail" to "go_forward|see_all", "screen_object_state" to "card_state:user_data")
                )
                startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * Tag passed to every logger call in this fragment.
         */
        const val COMPONENT = "MercuryThisMonthGoalFragment"

        fun newInstance(): MercuryOverviewGoalFragment {
            return MercuryOverviewGoalFragment()
        }
    }
}
