/*
 * Inflates the hero container. While the view exists, each hero data value the shared view model
 * emits is handed to the child HeroFragmentV2, and the view is then reported.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.lorlemex.budgets.R
import com.lorlemex.budgets.ui.component.fragment.mercury.HeroFragmentV2
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel

/**
 * Hosts the budget hero (HeroFragmentV2) on the budgets screen and feeds it the hero data of the
 * shared BudgetsViewModel.
 */
class HeroContainerFragment : BudgetsBaseFragment() {

    /**
     * The view model is scoped to the activity, so fragments that get it the same way share this
     * instance.
     */
    private val allBudgetsViewModel: BudgetsViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.budgets_hero_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. If
        // no HeroFragmentV2 sits at heroNullFragment, the update is skipped but reportViewed still
        // runs.
        allBudgetsViewModel.heroData.observe(viewLifecycleOwner) { heroData ->
            (childFragmentManager.findFragmentById(R.id.heroNullFragment) as? HeroFragmentV2)
                ?.updateData(heroData.data, heroData.state)
            allBudgetsViewModel.reportViewed(heroData)
        }
    }
}
