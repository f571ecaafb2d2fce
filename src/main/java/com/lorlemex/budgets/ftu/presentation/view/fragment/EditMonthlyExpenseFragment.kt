/*
 * Shows a bottom sheet for editing or deleting one monthly expense budget, backed by a
 * CUDExpenseViewModel kept in the hosting activity's store. getContentView inflates the binding
 * and connects the view model to it. handleViewCreated then attaches save and delete handlers and
 * calls getData. The sheet closes when moveToExpenses emits true. As a TransactionStateListener it
 * switches between the transaction list and an empty view. getContentView must run before
 * handleViewCreated and transactionStateCallback, because both read binding.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetFtuEditExpenseBinding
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

class EditMonthlyExpenseFragment :
    BaseFtuBottomSheetFragment(), TransactionStateListener {

    private lateinit var budgetEditTextHelper: BudgetEditTextHelper
    private lateinit var binding: MintBudgetFtuEditExpenseBinding

    // Shared with the hosting activity, built by the injected factory
    private val editViewModelDelegate: Lazy<CUDExpenseViewModel> = createViewModelLazy(
        CUDExpenseViewModel::class,
        { requireActivity().viewModelStore },
        { viewModelFactory }
    )
    /**
     * Created on first access from the activity's ViewModelStore, so anything else using that
     * store for this class gets the same instance.
     */
    private val editViewModel: CUDExpenseViewModel by editViewModelDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.applicationContext?.apply {
            // Each resume calls end for this same key, so the measured span runs from attach to
            // resume.
            PerformanceLogger.start(this, "mercury-budgetsFTUEditExpense")
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.applicationContext?.apply {
            PerformanceLogger.end(this, "mercury-budgetsFTUEditExpense")
        }
    }

    override fun getContentView(container: ViewGroup?): View {
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.mint_budget_ftu_edit_expense,
            container,
            false
        ) as MintBudgetFtuEditExpenseBinding

        // The request is skipped when expenseBudget has no value or no categoryId. The fragment
        // passes itself as the listener, and results arrive through transactionStateCallback.
        editViewModel.expenseBudget.value?.categoryId?.let {
            showBudgetedTransactions(it.toLong(), this)
        }
        binding.apply {
            viewModel = editViewModel
            // invalidateAll makes every binding expression re-evaluate. The lifecycle owner lets
            // LiveData-backed expressions keep updating.
            invalidateAll()
            lifecycleOwner = this@EditMonthlyExpenseFragment
        }
        return binding.root
    }

    override val viewModel: BaseViewModel get() =
        editViewModel

    override fun handleViewCreated(view: View, savedInstanceState: Bundle?) {
        budgetEditTextHelper = BudgetEditTextHelper(binding.expenseAmountView)
        binding.saveBudget.setOnClickListener {
            logger.i(TAG, "Add to budget")
            // A null amount equals a null budgetAmount and just closes the sheet. An unchanged
            // amount, such as 200.0 against a stored 200.0, also closes the sheet without saving.
            val amount = budgetEditTextHelper.getAmount()?.toDouble()
            if (amount == editViewModel.expenseBudget.value?.budgetAmount) onBack()
            else {
                // For a null amount against a non-null budget, reporting is skipped but
                // updateExpenseBudget still receives null.
                amount?.let { editViewModel.reportSaveBudget(it, binding.saveBudget.text.toString()) }
                editViewModel.updateExpenseBudget(amount)
            }
        }

        binding.deleteBudget.setOnClickListener {
            logger.i(TAG, "Delete budget")
            editViewModel.reportDeleteBudget(binding.deleteBudget.text.toString())
            editViewModel.deleteExpenseBudget()
        }

        // The observer is tied to the view lifecycle, and false values are ignored. Only on true
        // does it close and then call clearMoveToExpensesStatus.
        editViewModel.moveToExpenses.observe(viewLifecycleOwner) {
            if (it) {
                onBack()
                editViewModel.clearMoveToExpensesStatus()
            }
        }
        // Called last, after the handlers and the observer are in place.
        editViewModel.getData()
    }

    override fun onCloseButtonClicked() {
        // Closing goes through the view model rather than calling onBack directly.
        editViewModel.moveToExpenses()
    }

    override val screenNavigation: ScreenNavigation get() = binding.screenNavigation

    override fun inject(component: FtuComponent) {
        component.inject(this)
    }

    override fun performEditAction() {
        // Resets the field to zero, formatted without cents, and forces the soft keyboard open.
        // The keyboard step is skipped when there is no context or the service is not an
        // InputMethodManager.
        binding.expenseAmountView.setText(MintFormatUtils.formatCurrencyNoCents(0L).toString())
        (context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as? InputMethodManager)?.showSoftInput(binding.expenseAmountView, InputMethodManager.SHOW_FORCED)
    }

    /**
     * These hand the view model's cudProgress and cudError streams to the base class for its
     * loading and error handling.
     */
    override val loadingLiveData: LiveData<TaskInfo> get() = editViewModel.cudProgress
    override val errorLiveData: MutableLiveData<ErrorInfo> get() = editViewModel.cudError
    override fun transactionStateCallback(state: TransactionState) {
        // Only HAS_TRANSACTIONS shows the list, and every other state shows the empty view. The
        // banner text is set to getCurrentMonth() in both cases.
        val setVisibility = state == TransactionState.HAS_TRANSACTIONS
        binding.txnList.isVisible = setVisibility
        binding.nullTransactionView.nullContatiner.isVisible =
            !setVisibility
        binding.nullTransactionView.listBannerText.text = getCurrentMonth()
    }
}
