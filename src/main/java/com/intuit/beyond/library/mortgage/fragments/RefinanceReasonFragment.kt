/*
 * Wires the refinance reason step of the mortgage flow: newInstance attaches a
 * RefinanceReasonViewModel built from the screen, and flowViewModel exposes it to the base
 * fragment.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.RefinanceReasonViewModel

internal class RefinanceReasonFragment : BaseMortgageFragment() {
    /**
     * Assigned only by newInstance, so flowViewModel is null for an instance built another way.
     */
    private var viewModel: RefinanceReasonViewModel? = null

    override val flowViewModel: BaseMortgageViewModel? get() {
        return this.viewModel
    }

    override fun shouldBeAddedToBackStack() = true
    override fun shouldClearBackStack() = false

    companion object {
        fun newInstance(screen: MortgageScreen?): RefinanceReasonFragment? {
            val fragment = RefinanceReasonFragment()
            fragment.viewModel = RefinanceReasonViewModel(screen)
            return fragment
        }
    }
}
