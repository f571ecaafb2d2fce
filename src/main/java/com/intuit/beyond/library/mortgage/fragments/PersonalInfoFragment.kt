/*
 * Wires the personal information step of the mortgage flow: newInstance builds a
 * PersonalInfoViewModel from the screen, and flowViewModel exposes it to the base fragment.
 */
package com.intuit.beyond.library.mortgage.fragments

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.PersonalInfoViewModel

internal class PersonalInfoFragment : BaseMortgageFragment() {
    /**
     * Null until newInstance assigns it; flowViewModel returns whatever this field holds.
     */
    private var viewModel: PersonalInfoViewModel? = null

    override val flowViewModel: BaseMortgageViewModel? get() {
        return this.viewModel
    }

    override fun shouldBeAddedToBackStack() = true
    override fun shouldClearBackStack() = false

    companion object {
        fun newInstance(screen: MortgageScreen?): PersonalInfoFragment {
            val fragment = PersonalInfoFragment()
            fragment.viewModel = PersonalInfoViewModel(screen)
            return fragment
        }
    }
}
