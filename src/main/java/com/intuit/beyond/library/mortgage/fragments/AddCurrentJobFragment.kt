/*
 * Hands BaseMortgageFragment an AddEmploymentHistoryViewModel made from the given MortgageScreen,
 * and the base class renders the screen from it. The screen is added on top of the back stack and
 * leaves earlier entries in place.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.AddEmploymentHistoryViewModel
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel

class AddCurrentJobFragment: BaseMortgageFragment() {
    private var viewModel: AddEmploymentHistoryViewModel? = null
    override val flowViewModel: BaseMortgageViewModel?
        get() = viewModel

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }

    override fun shouldClearBackStack(): Boolean {
        return false
    }

    companion object {
        fun newInstance(screen: MortgageScreen?): AddCurrentJobFragment? {
            val fragment = AddCurrentJobFragment()
            // This is the only place the view model is set, so a fragment built with the plain
            // constructor has a null flowViewModel and shows no fields.
            fragment.viewModel = AddEmploymentHistoryViewModel(screen)

            return fragment
        }
    }
}
