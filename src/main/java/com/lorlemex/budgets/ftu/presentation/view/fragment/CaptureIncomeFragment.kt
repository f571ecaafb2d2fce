/*
 * Runs a setup step that asks the user for their income, binding its layout to
 * CaptureIncomeViewModel. A valid amount goes to the view model, and the move to the monthly
 * expenses screen waits for moveToAddExpense to emit true. The "no income" choice navigates at
 * once. A performance metric runs from attach to resume. A link opens the transaction list
 * activity with a serialized filter.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetFtuCaptureIncomeBinding
import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.ftu.presentation.view.BudgetEditTextHelper
import com.lorlemex.budgets.ftu.presentation.viewmodel.BaseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel
import com.lorlemex.budgets.ftu.util.navigate
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.util.getTAG
import com.nordeLio.Util.BottomNavigatorHelper

class CaptureIncomeFragment : BaseBudgetFragment() {

    /**
     * The same instance is exposed through viewModel, so error posts from the click handler go to
     * this view model.
     */
    private val captureIncomeViewModel: CaptureIncomeViewModel by viewModels { viewModelFactory }
    override val viewModel: BaseViewModel
        get() = captureIncomeViewModel

    private lateinit var binding: MintBudgetFtuCaptureIncomeBinding

    /**
     * binding is lateinit, so reading this before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    override val screenNavigation: ScreenNavigation get() {
        return binding.screenNavigation
    }

    /**
     * Starts the timing that onResume ends under the same metric name.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.applicationContext?.let {
            PerformanceLogger.start(it, FTU_INCOME_PERFORMANCE_METRIC_NAME)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.mint_budget_ftu_capture_income, container, false
        )

        binding.viewModel = captureIncomeViewModel
        // Makes every binding expression re-evaluate against the view model assigned just above.
        binding.invalidateAll()
        // Lets LiveData used in the layout update the views while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.applicationContext?.let {
            PerformanceLogger.end(it, FTU_INCOME_PERFORMANCE_METRIC_NAME)
        }
    }

    override fun handleViewCreated(view: View, savedInstanceState: Bundle?) {

        // Reads the amount typed into incomeAmountView; a null result means there is no usable
        // amount.
        val budgetEditTextHelper = BudgetEditTextHelper(binding.incomeAmountView)

        binding.addIncomeExpense.setOnClickListener {
            logger.i(getTAG(), "Add income expense")
            val amount = budgetEditTextHelper.getAmount()

            when {
                amount != null -> {
                    // The button's label text is passed along with the amount.
                    captureIncomeViewModel.addIncomeExpense(
                        amount.toDouble(),
                        binding.addIncomeExpense.text.toString()
                    )
                }
                else -> viewModel.postError(viewModel.getInvalidAmountError())
            }
        }

        binding.noIncomeView.setOnClickListener {
            logger.i(getTAG(), "No income")
            captureIncomeViewModel.reportNoIncome(binding.noIncomeView.text.toString())
            // Unlike the add path, this does not wait for the view model before navigating.
            moveToExpenseScreen()
        }

        captureIncomeViewModel.moveToAddExpense.observe(
            viewLifecycleOwner,
            Observer {
                // Only a true value navigates, and the view model is told the move is complete
                // before navigation starts.
                if (it) {
                    logger.i(getTAG(), "Add income is success")
                    captureIncomeViewModel.completeMovingToExpenseScreen()
                    moveToExpenseScreen()
                }
            }
        )

        binding.seeAllTransactions.setOnClickListener {
            launchTransactions()
        }

        // Both calls run on each view creation, so returning to this screen reports another view
        // and reloads data.
        captureIncomeViewModel.reportCaptureIncomeFragmentViewed()
        captureIncomeViewModel.getData()
    }

    override fun inject(component: FtuComponent) {
        component.inject(this)
    }

    private fun moveToExpenseScreen() {
        logger.i(getTAG(), "Move to expense screen")
        navigate(
            R.id.action_captureIncomeFragment_to_monthlyExpensesFragment
        )
    }

    override fun onCloseButtonClicked() {
        captureIncomeViewModel.reportScreenClose()
    }

    // Opens the transaction list filtered to income, newest first
    private fun launchTransactions() {
        val filterSpec = FilterSpec()
        filterSpec.setRange(7)
        filterSpec.update(true, "INCOME", "DATE_DESC")
        val intent = Intent()
        // The filter crosses to the other activity as a JSON string built with Gson.
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
        intent.putExtra("source", "Income")
        intent.putExtra("caller_screen", CaptureIncomeFragment::class.java.name)
        intent.putExtra("breadCrumbs", "Deposits")
        intent.putExtra("is_from_ftu", true)
        // The target activity is given by a class name string from MintConstants rather than a
        // class reference.
        intent.setClassName(requireContext(), MintConstants.getTransactionListActivity())
        activity?.startActivity(intent)
        BottomNavigatorHelper.isBottomNavigationHidden = true
    }

    companion object {
        /**
         * Shared by the start and end calls so the two are recorded against one metric.
         */
        private const val FTU_INCOME_PERFORMANCE_METRIC_NAME = "mercury-budgetsFTUCaptureIncome"
    }
}
