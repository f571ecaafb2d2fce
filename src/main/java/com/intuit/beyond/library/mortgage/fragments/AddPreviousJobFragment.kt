/*
 * Wraps an AddEmploymentHistoryViewModel created from a MortgageScreen so that
 * BaseMortgageFragment can build fields, toolbar state and footer from it. The screen joins the
 * back stack and does not clear it.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.AddEmploymentHistoryViewModel
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel

class AddPreviousJobFragment: BaseMortgageFragment() {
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
        fun newInstance(screen: MortgageScreen?): AddPreviousJobFragment? {
            val fragment = AddPreviousJobFragment()
            // This must run before the view is created, because the base class reads flowViewModel
            // in onViewCreated.
            fragment.viewModel = AddEmploymentHistoryViewModel(screen)

            return fragment
        }
    }
}
