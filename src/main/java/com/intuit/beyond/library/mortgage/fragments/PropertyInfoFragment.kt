/*
 * Wires the property information step of the mortgage flow: newInstance builds a
 * PropertyInfoViewModel from the given screen, and flowViewModel hands it to the base fragment.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.PropertyInfoViewModel

internal class PropertyInfoFragment : BaseMortgageFragment() {
    private var viewModel: PropertyInfoViewModel? = null

    override val flowViewModel: BaseMortgageViewModel? get() {
        return this.viewModel
    }

    override fun shouldBeAddedToBackStack() = true
    override fun shouldClearBackStack() = false

    companion object {
        fun newInstance(screen: MortgageScreen?): PropertyInfoFragment? {
            val fragment = PropertyInfoFragment()
            // A null screen is passed through unchanged to the view model constructor.
            fragment.viewModel = PropertyInfoViewModel(screen)
            return fragment
        }
    }
}
