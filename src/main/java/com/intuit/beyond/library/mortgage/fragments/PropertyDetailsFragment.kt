/*
 * Wires the property details step of the mortgage flow: newInstance creates a
 * PropertyDetailsViewModel from the screen, and the fragment returns it to the base fragment
 * through flowViewModel.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.PropertyDetailsViewModel

internal class PropertyDetailsFragment : BaseMortgageFragment() {
    private var viewModel: PropertyDetailsViewModel? = null

    override val flowViewModel: BaseMortgageViewModel? get() {
        return this.viewModel
    }

    /**
     * Keeps earlier steps on the back stack and adds this one on top.
     */
    override fun shouldBeAddedToBackStack() = true
    override fun shouldClearBackStack() = false

    companion object {
        fun newInstance(screen: MortgageScreen?): PropertyDetailsFragment? {
            val fragment = PropertyDetailsFragment()
            fragment.viewModel = PropertyDetailsViewModel(screen)
            return fragment
        }
    }
}
