/*
 * Shows the review step of the budget setup flow as a data-bound screen whose CUDExpenseViewModel
 * is scoped to the hosting activity, so other fragments of that activity share the same instance.
 * onCreateView inflates the layout and attaches the view model. handleViewCreated then wires the
 * view-budgets button, reports the screen view and asks the view model to load its data. A
 * performance trace opens in onAttach and closes in onResume. Tapping the button reports the tap,
 * starts the budget activity named by ApplicationMode and finishes the current activity.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels

import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetFtuReviewBinding
import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.ftu.presentation.viewmodel.BaseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.util.TAG

class ReviewBudgetsFragment : BaseBudgetFragment() {

    /**
     * Resolved lazily from the activity's store through viewModelFactory on first access, which
     * happens in onCreateView, so the factory must be usable by then.
     */
    private val reviewViewModel: CUDExpenseViewModel by activityViewModels { viewModelFactory }
    /**
     * Set only in onCreateView; reading screenNavigation before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MintBudgetFtuReviewBinding

    override val screenNavigation: ScreenNavigation get() {
        return binding.screenNavigation
    }

    override val viewModel: BaseViewModel get() {
        return reviewViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.mint_budget_ftu_review, container, false)
        binding.viewModel = reviewViewModel
        binding.invalidateAll()
        // Lets LiveData used in the layout update the views while this fragment's view lifecycle
        // is active.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun handleViewCreated(view: View, savedInstanceState: Bundle?) {
        setupIncomeScreenLauncher()
        reviewViewModel.reportReviewScreenViewed()
        reviewViewModel.getData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The trace name must match the one passed to end in onResume; if the activity is null,
        // the start is skipped.
        activity?.applicationContext?.let { PerformanceLogger.start(it, "mercury-budgetsFTUReviewBudgets") }
    }

    override fun onResume() {
        super.onResume()
        activity?.applicationContext?.let { PerformanceLogger.end(it, "mercury-budgetsFTUReviewBudgets") }
    }

    private fun setupIncomeScreenLauncher() {
        binding.viewBudgets.setOnClickListener {
            // Guards against double taps: a second tap arriving before the activity finishes sees
            // the button disabled and does nothing, so only one activity is launched.
            if (binding.viewBudgets.isEnabled) {
                binding.viewBudgets.isEnabled = false // Disable the button
                moveToIncomeScreen()
            }
        }
    }

    private fun moveToIncomeScreen() {
        logger.i(TAG, "Moving to L2 Income budget screen")
        // The button's visible label is what gets reported with the tap.
        reviewViewModel.reportViewBudgetScreen(binding.viewBudgets.text.toString())
        launchL2IncomeActivity()
        // Finishing after the launch takes the review screen off the back stack.
        activity?.finish()
    }

    private fun launchL2IncomeActivity() {
        val intent = Intent()
        // The target class is a name resolved at runtime, so a name with no matching activity
        // fails only when startActivity runs.
        intent.setClassName(
            requireContext(),
            ApplicationMode.getInstance(requireContext()).getBudgetActivity()
        )
        // Tags the launch with key "parent" and value "review" for the receiving activity to read.
        intent.putExtra("parent","review")
        startActivity(intent)
    }

    /**
     * Only reports the close; this override performs no navigation itself.
     */
    override fun onCloseButtonClicked() {
        reviewViewModel.reportReviewScreenClose()
    }

    override fun inject(component: FtuComponent) {
        component.inject(this)
    }

}
