/*
 * Wires the government declarations step of the mortgage flow: newInstance pairs the fragment with
 * a GovtDeclarationsViewModel built from the screen, and flowViewModel returns that model to the
 * base fragment.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.GovtDeclarationsViewModel

internal class GovtDeclarationsFragment : BaseMortgageFragment() {
    private var viewModel: GovtDeclarationsViewModel? = null

    override val flowViewModel: BaseMortgageViewModel? get() {
        return this.viewModel
    }

    override fun shouldBeAddedToBackStack() = true
    override fun shouldClearBackStack() = false

    companion object {
        fun newInstance(screen: MortgageScreen?): GovtDeclarationsFragment? {
            val fragment = GovtDeclarationsFragment()
            // The view model is set on the instance directly, before the caller receives the
            // fragment, because nothing else assigns it.
            fragment.viewModel = GovtDeclarationsViewModel(screen)
            return fragment
        }
    }
}
