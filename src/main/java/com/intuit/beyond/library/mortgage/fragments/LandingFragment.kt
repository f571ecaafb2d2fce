/*
 * Shows the landing screen of the mortgage flow. setUpFields, the base hook, builds a field group
 * from the LandingViewModel's views inside the field container, then wires the call-to-action
 * button. When the view model has a primary action, that button opens the mortgage application at
 * the CurrentMortgage screen. The view model is set only by newInstance and is returned to the
 * base fragment as flowViewModel.
 */
package com.intuit.beyond.library.mortgage.fragments

import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageApplicationActivity
import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.viewModels.LandingViewModel
import com.intuit.beyond.library.mortgage.views.CtaBodyView
import com.intuit.beyond.library.mortgage.views.MortgageFieldGroup
import com.intuit.beyond.library.util.safeLet

internal class LandingFragment : BaseMortgageFragment() {
    private var viewModel: LandingViewModel? = null

    override val flowViewModel: BaseMortgageViewModel? get() {
        return this.viewModel
    }

    override fun setUpFields() {
        // safeLet gets the view model and the context; the block uses only the context, as cxt,
        // and reads the view model again for its views.
        safeLet(viewModel, context) { _, cxt ->
            val layout = this.rootView?.findViewById<LinearLayout>(R.id.field_container)
            MortgageFieldGroup(viewModel?.views, context = cxt).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layout?.addView(this)
            }
            // Runs only inside the guarded block, after the fields have been added.
            setupPrimaryAction()
        }
    }


    private fun setupPrimaryAction() {
        // Without a primary action asset the button is left unwired.
        if (viewModel?.primaryActionAsset != null) {
            this.rootView?.findViewById<CtaBodyView>(R.id.ctaBodyView)
                ?.setupCtaAction(
                    View.OnClickListener {
                        (activity as? AppCompatActivity)?.let {
                            MortgageApplicationActivity().startActivity(
                                it,
                                screenId = "CurrentMortgage"
                            )
                        }
                    })
        }
    }

    override fun shouldBeAddedToBackStack() = true
    override fun shouldClearBackStack() = false

    companion object {
        fun newInstance(screen: MortgageScreen?): LandingFragment {
            val fragment = LandingFragment()
            fragment.viewModel = LandingViewModel(screen)
            return fragment
        }
    }
}
