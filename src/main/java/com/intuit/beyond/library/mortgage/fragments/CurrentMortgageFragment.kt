/*
 * Gives BaseMortgageFragment a CurrentMortgageViewModel built from a MortgageScreen, and the
 * inherited setup draws fields, toolbar state and footer from it. The screen is stacked on the
 * back stack without clearing earlier entries.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.CurrentMortgageViewModel

class CurrentMortgageFragment: BaseMortgageFragment() {
    private var viewModel: CurrentMortgageViewModel? = null
    override val flowViewModel: BaseMortgageViewModel?
        get() = viewModel

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }

    override fun shouldClearBackStack(): Boolean {
        return false
    }

    companion object {
        fun newInstance(screen: MortgageScreen?): CurrentMortgageFragment? {
            val fragment = CurrentMortgageFragment()
            // It is set here before attachment because onViewCreated in the base class reads it to
            // build the screen.
            fragment.viewModel = CurrentMortgageViewModel(screen)

            return fragment
        }
    }
}
