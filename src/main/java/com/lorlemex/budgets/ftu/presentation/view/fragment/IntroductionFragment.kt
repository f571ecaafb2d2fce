/*
 * Shows the budget introduction screen. It inflates a data-bound layout, reports a page view
 * through its view model once the view is created, and moves to the income capture screen when
 * that button is tapped. Close does nothing here, and each resume ends a performance log entry
 * under a fixed key.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetFtuIntroductionBinding
import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.ftu.presentation.viewmodel.BaseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.IntroductionViewModel
import com.lorlemex.budgets.ftu.util.navigate
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.util.TAG

class IntroductionFragment : BaseBudgetFragment() {

    /**
     * Set in onCreateView, and screenNavigation reads it, so reading that property before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MintBudgetFtuIntroductionBinding

    /**
     * Created lazily on first access through viewModelFactory and scoped to this fragment.
     */
    private val introductionViewModel: IntroductionViewModel by viewModels { viewModelFactory }

    override val screenNavigation: ScreenNavigation
        get() = binding.screenNavigation

    override val viewModel: BaseViewModel
        get() = introductionViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.mint_budget_ftu_introduction,
                container,
                false
            )
        return binding.root
    }

    override fun handleViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpListeners()
        introductionViewModel.reportIntroductionPageView()
    }

    private fun setUpListeners() {
        // Navigates by a navigation graph action id to the capture income destination.
        binding.captureMonthlyIncome.setOnClickListener {
            logger.i(TAG, "Moving to Capture Income Fragment")
            navigate(R.id.action_introductionFragment_to_captureIncomeFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped silently when the fragment is not attached to an activity.
        activity?.let {
            it.applicationContext?.let { applicationContext ->
                PerformanceLogger.end(
                    applicationContext,
                    "mercury-budgetsFTUIntroduction"
                )
            }
        }
    }

    override fun inject(component: FtuComponent) {
        component.inject(this)
    }

    override fun onCloseButtonClicked() = Unit
}
