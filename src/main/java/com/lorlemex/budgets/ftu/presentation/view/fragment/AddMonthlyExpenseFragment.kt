/*
 * Bottom sheet where the user enters a monthly expense amount and adds it to a budget, driven by a
 * CUDExpenseViewModel shared at activity scope. getContentView inflates the binding and, when the
 * view model already holds a budget with a category id, starts loading that category's
 * transactions. transactionStateCallback then switches between the list and an empty view.
 * handleViewCreated wires the add button to the view model and closes the sheet once
 * moveToExpenses emits true.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetFtuAddExpenseBinding
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.ftu.presentation.view.BudgetEditTextHelper
import com.lorlemex.budgets.ftu.presentation.viewmodel.BaseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.ErrorInfo
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo
import com.lorlemex.core.txn.mercury.TransactionState
import com.lorlemex.core.txn.mercury.TransactionStateListener
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.util.TAG

class AddMonthlyExpenseFragment : BaseFtuBottomSheetFragment(), TransactionStateListener {
    override val screenNavigation: ScreenNavigation get() = binding.screenNavigation

    override val viewModel: BaseViewModel get() = cudViewModel

    /**
     * Scoped to the activity, so other fragments that request the same class through
     * activityViewModels share this instance and its state.
     */
    private val cudViewModel by activityViewModels<CUDExpenseViewModel> { viewModelFactory }

    /**
     * Assigned in getContentView; screenNavigation and any other member that reads it fail if used
     * before that call.
     */
    private lateinit var binding: MintBudgetFtuAddExpenseBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this@AddMonthlyExpenseFragment.activity?.applicationContext?.let {
            // Pairs with the end call in onResume under the same key, so the logged span runs from
            // attach to resume; a null activity skips the start.
            PerformanceLogger.start(it, "mercury-budgetsFTUAddExpense")
        }
    }

    override fun getContentView(container: ViewGroup?): View {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.mint_budget_ftu_add_expense,
                container,
                false
            )
        binding.viewModel = cudViewModel
        binding.lifecycleOwner = this

        // If there is no budget or no category id, no transaction lookup starts and the list views
        // keep their layout defaults.
        val budget = cudViewModel.expenseBudget.value as RegularBudget?
        val categoryId = budget?.categoryId?.toLong()
        categoryId?.let {
            // Passes this fragment as the TransactionStateListener, so results come back through
            // transactionStateCallback.
            showBudgetedTransactions(it, this)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        this@AddMonthlyExpenseFragment.activity?.applicationContext?.let {
            PerformanceLogger.end(it, "mercury-budgetsFTUAddExpense")
        }
    }

    override val loadingLiveData: LiveData<TaskInfo> get() = cudViewModel.cudProgress

    override val errorLiveData: MutableLiveData<ErrorInfo> get() = cudViewModel.cudError

    override fun handleViewCreated(view: View, savedInstanceState: Bundle?) {
        val addExpenseHelper = BudgetEditTextHelper(binding.expenseAmountView)

        binding.addToBudget.setOnClickListener {
            logger.i(TAG, "Add to budget")
            val cudValue = addExpenseHelper.getAmount()
            // Reporting happens only for a parsed amount, but createExpenseBudget below runs
            // either way, and gets null when getAmount returns null.
            cudValue?.let { value ->
                cudViewModel.reportAddToBudget(value.toDouble(), binding.addToBudget.text.toString())
            }
            cudViewModel.createExpenseBudget(cudValue?.toDouble())
        }

        // Only a true value closes the sheet; false is ignored.
        cudViewModel.moveToExpenses.observe(viewLifecycleOwner, {
            if (it) {
                onBack()
            }
        })
        cudViewModel.getData()
    }

    override fun onCloseButtonClicked() {
        // Delegates to the view model; the sheet itself closes only through the moveToExpenses
        // observer set in handleViewCreated.
        cudViewModel.moveToExpenses()
    }

    override fun inject(component: FtuComponent) {
        component.inject(this)
    }

    override fun performEditAction() {
        // Resets the field to zero, formatted as currency without cents, and then forces the soft
        // keyboard up; if the service is not an InputMethodManager, the safe cast skips it.
        binding.expenseAmountView.setText(MintFormatUtils.formatCurrencyNoCents(0).toString())
        context?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let { imm ->
            (imm as? InputMethodManager)?.showSoftInput(binding.expenseAmountView, InputMethodManager.SHOW_FORCED)
        }
    }

    override fun transactionStateCallback(state: TransactionState) {
        // Any state other than HAS_TRANSACTIONS shows the empty view and hides the list.
        val hasTransactions = state == TransactionState.HAS_TRANSACTIONS

        binding.txnList.visibility = if (hasTransactions) View.VISIBLE else View.GONE
        binding.nullTransactionView.nullContatiner.visibility = if (hasTransactions) View.GONE else View.VISIBLE
        binding.nullTransactionView.listBannerText.text = getCurrentMonth()
    }
}
