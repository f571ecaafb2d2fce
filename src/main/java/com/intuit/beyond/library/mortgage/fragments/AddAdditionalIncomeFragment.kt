/*
 * Supplies BaseMortgageFragment with an AddEmploymentHistoryViewModel built from a MortgageScreen,
 * and the base class draws the fields, toolbar and footer from it. The screen is pushed onto the
 * back stack without clearing it.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.AddEmploymentHistoryViewModel
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel

class AddAdditionalIncomeFragment: BaseMortgageFragment() {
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
        fun newInstance(screen: MortgageScreen?): AddAdditionalIncomeFragment? {
            val fragment = AddAdditionalIncomeFragment()
            // The view model is assigned here, before the fragment is attached, so that
            // onViewCreated in the base class finds it when it builds the screen.
            fragment.viewModel = AddEmploymentHistoryViewModel(screen)

            return fragment
        }
    }
}
