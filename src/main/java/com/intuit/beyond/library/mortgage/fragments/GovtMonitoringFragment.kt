/*
 * Wires the government monitoring step of the mortgage flow: newInstance creates a
 * GovtMonitoringViewModel from the screen, and flowViewModel passes it to the base fragment.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.GovtMonitoringViewModel

internal class GovtMonitoringFragment : BaseMortgageFragment() {
    private var viewModel: GovtMonitoringViewModel? = null

    override val flowViewModel: BaseMortgageViewModel? get() {
        return this.viewModel
    }

    /**
     * Asks to be added to the back stack without clearing it, the same answers as every other step
     * in this package.
     */
    override fun shouldBeAddedToBackStack() = true
    override fun shouldClearBackStack() = false

    companion object {
        fun newInstance(screen: MortgageScreen?): GovtMonitoringFragment? {
            val fragment = GovtMonitoringFragment()
            fragment.viewModel = GovtMonitoringViewModel(screen)
            return fragment
        }
    }
}
