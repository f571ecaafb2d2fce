/*
 * Shows the debt goals overview card: the fragment loads goals through a fragment-scoped
 * DebtGoalsViewModel and swaps a child card into goals_card_content to match each data state.
 * onCreate injects the factory and starts a refresh on the IO dispatcher. onViewCreated observes
 * the resulting LiveData and sends loaded or stale goals to initCard, and errors to
 * CardContentError. initCard picks the progress card for a non-empty array and the set-goal card
 * for an empty one.
 */
package com.intuit.goals.debt.entry

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.intuit.datarepository.operations.privateops.RefreshDataRetrievalPolicy
import com.intuit.datarepository.utils.RepositoryDataState
import com.intuit.goals.R
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.debt.operations.GetGoalsDataQueryOperation
import com.intuit.goals.di.GoalsComponent
import com.intuit.goals.di.GoalsComponentProvider
import com.intuit.shared.model.GoalsData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OverviewGoalFragment : Fragment(R.layout.mint_goals_fragment_overview_goal) {
    lateinit var goalsComponent: GoalsComponent

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, so the error card reaches it only because it is handed the
     * instance; the factory is read lazily, so this must not be touched before inject runs in
     * onCreate.
     */
    internal val debtGoalsViewModel: DebtGoalsViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before the view model is first used; if the
        // application does not implement GoalsComponentProvider the cast fails.
        goalsComponent = (activity?.applicationContext as GoalsComponentProvider).provideGoalsComponent()
        goalsComponent.inject(this)
        super.onCreate(savedInstanceState)

        lifecycleScope.launch(Dispatchers.IO) {
            debtGoalsViewModel.getGoals(
                GetGoalsDataQueryOperation(
                    RefreshDataRetrievalPolicy.REFRESH_ONLY
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null && isAdded) {
            // Observed with the view lifecycle, so updates stop when the view is destroyed; every
            // state but NotLoaded replaces the card held in goals_card_content.
            debtGoalsViewModel.debtGoalData.observe(viewLifecycleOwner) {
                when (it) {
                    is RepositoryDataState.NotLoaded -> {
                        Log.d("!!!", "Not loaded")
                    }

                    is RepositoryDataState.Loaded -> {
                        // Loaded and Stale render alike; a null data payload leaves the current
                        // card as it is.
                        it.data?.let { data -> initCard(data) }
                    }

                    is RepositoryDataState.Error -> {
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.goals_card_content,
                                CardContentError(debtGoalsViewModel)
                            )
                            .commitAllowingStateLoss()
                    }

                    is RepositoryDataState.Stale -> {
                        it.data?.let { data -> initCard(data) }
                    }
                }
            }
        }
    }

    private fun initCard(model: Array<GoalsData>) {
        val isAutomator = (arguments?.getBoolean("isAutomator")) ?: false
        val args = Bundle()
        args.putBoolean("isAutomator", isAutomator)

        val cardContent: Fragment = if (model.isNotEmpty()) {
            CardContentGoalProgress(model)
        } else {
            CardContentSetGoal()
        }
        // The child card receives the same isAutomator flag, defaulting to false when this
        // fragment has no arguments. The card's own arguments, the goals among them, are kept.
        cardContent.arguments = args.apply { cardContent.arguments?.let { putAll(it) } }

        if (activity != null && isAdded) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.goals_card_content,
                    cardContent
                )
                .commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Sets no arguments, so initCard reads isAutomator as false.
         */
        fun newInstance(): OverviewGoalFragment = OverviewGoalFragment()
    }
}
