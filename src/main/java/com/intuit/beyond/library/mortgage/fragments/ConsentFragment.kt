/*
 * Supplies a ConsentViewModel built from a MortgageScreen and overrides setUpFields so the
 * MortgageFieldGroup is created with isConsent set to true. Toolbar, progress and footer handling
 * stay with BaseMortgageFragment, and the screen is pushed on the back stack without clearing it.
 */
package com.intuit.beyond.library.mortgage.fragments

import android.widget.LinearLayout

import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.ConsentViewModel
import com.intuit.beyond.library.mortgage.views.MortgageFieldGroup
import com.intuit.beyond.library.util.safeLet

class ConsentFragment: BaseMortgageFragment() {
    private var viewModel: ConsentViewModel? = null
    override val flowViewModel: BaseMortgageViewModel?
        get() = viewModel

    /**
     * Mirrors the base version but reads the typed viewModel and takes its layout params from the
     * base class. Without a view model or a context, no fields are added.
     */
    override fun setUpFields() {
        safeLet(viewModel, context) { vm, cxt ->
            val container = rootView?.findViewById<LinearLayout>(R.id.field_container)
            val fieldGroup = MortgageFieldGroup(vm.views, isConsent = true, context = cxt)
            fieldGroup.layoutParams = defaultLayoutParams

            container?.addView(fieldGroup)
        }
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }

    override fun shouldClearBackStack(): Boolean {
        return false
    }

    companion object {
        fun newInstance(screen: MortgageScreen?): ConsentFragment? {
            val fragment = ConsentFragment()
            fragment.viewModel = ConsentViewModel(screen)

            return fragment
        }
    }
}
