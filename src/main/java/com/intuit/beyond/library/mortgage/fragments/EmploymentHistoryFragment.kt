/*
 * Wires the employment history step of the mortgage flow: newInstance builds an
 * EmploymentHistoryViewModel from the given screen, and the fragment hands it to the base fragment
 * as flowViewModel.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.EmploymentHistoryViewModel

internal class EmploymentHistoryFragment : BaseMortgageFragment() {
    /**
     * Stays null until newInstance sets it, so a fragment built any other way exposes a null
     * flowViewModel.
     */
    private var viewModel: EmploymentHistoryViewModel? = null

    override val flowViewModel: BaseMortgageViewModel? get() {
        return this.viewModel
    }

    override fun shouldBeAddedToBackStack() = true
    override fun shouldClearBackStack() = false

    companion object {
        fun newInstance(screen: MortgageScreen?): EmploymentHistoryFragment {
            val fragment = EmploymentHistoryFragment()
            fragment.viewModel = EmploymentHistoryViewModel(screen)
            return fragment
        }
    }
}
