/*
 * A full-screen dialog for creating, updating or deleting one category's budget, backed by a
 * BudgetsViewModel scoped to the host activity. Once the view is created it observes the view
 * model's budget, spending bar provider, state and completion LiveData. The bar provider fills a
 * bar chart, builds an average-spend trend sentence and filters a child transaction list to the
 * last group. Tapping a chart group rebuilds that filter, and the child list reports back through
 * transactionStateCallback to switch between the list and an empty view. The right action calls
 * create, update or delete according to the current state, and the dialog dismisses itself once
 * cudCompleted becomes true.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.intuit.mint.designsystem.charts.BarChart
import com.intuit.mint.designsystem.dialog.FullScreenDialog
import com.intuit.service.Log
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetsCudOperationBinding
import com.lorlemex.budgets.ftu.common.IEditClickListener
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.presentation.view.BudgetEditTextHelper
import com.lorlemex.budgets.ftu.presentation.view.fragment.FragmentHelper
import com.lorlemex.budgets.v2.di.BudgetsEntryPoint
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel.State.Create
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel.State.Delete
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel.State.Update
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury
import com.lorlemex.core.txn.mercury.TransactionState
import com.lorlemex.core.txn.mercury.TransactionState.HAS_TRANSACTIONS
import com.lorlemex.core.txn.mercury.TransactionStateListener
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import dagger.hilt.android.EntryPointAccessors

import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

class CudBudgetFragment : FullScreenDialog(), IEditClickListener, TransactionStateListener {

    private lateinit var binding: MintBudgetsCudOperationBinding
    private lateinit var budgetEditTextHelper: BudgetEditTextHelper
    /**
     * Last filter passed to showBudgetedTransactions; getCurrentMonth reads its start date for the
     * empty-state banner and falls back to the current time while it is null.
     */
    private var filterSpec: FilterSpec? = null
    /**
     * Cached child transaction list, looked up by tag before a new one is created so a restored
     * child is reused.
     */
    private var fragment: TransactionListPhoneFragmentMercury? = null
    private lateinit var fragmentHelper: FragmentHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var logger: ILogger

    /**
     * Activity-scoped, so the budget and state set by the caller are visible here. The lazy
     * factory reads viewModelFactory, which must be injected before the first access.
     */
    private val cudViewModel: BudgetsViewModel by activityViewModels { viewModelFactory }

    override fun getTheme() = R.style.Theme_Mint_Light_Toolbar

    override fun onAttach(context: Context) {
        // Injects viewModelFactory and logger through the Hilt entry point. This runs first in
        // onAttach, before anything can touch cudViewModel.
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            BudgetsEntryPoint::class.java
        )
            .provideBudgetsComponent().create().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.mint_budgets_cud_operation, container, false)

        // Reported only on first creation, not when the view is restored. budgetRange holds two
        // nulls, so budget_range is sent as "[null, null]".
        if(savedInstanceState == null) {
            val budgetRange = arrayOfNulls<Double>(2)
            Reporter.getInstance(context).reportEvent(
                Event("AddEditBudget")
                    .addProp("category_id", cudViewModel.budget.value?.categoryId)
                    .addProp("budget_range", Arrays.toString(budgetRange))
            )
        }

        with(binding) {
            viewModel = cudViewModel
            // The lifecycle owner lets LiveData expressions in the layout update the views.
            lifecycleOwner = this@CudBudgetFragment
        }
        // Skipped when there is no budget or it has no category id.
        cudViewModel.budget.value?.categoryId?.let {
            cudViewModel.getSpendData(it)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        budgetEditTextHelper = with(binding.expenseAmountView) {
            BudgetEditTextHelper(this)
        }
        // Every amount parsed by the helper is forwarded to the view model as it is typed.
        budgetEditTextHelper.amountListener = {
            cudViewModel.typedAmount(it)
        }

        cudViewModel.budget.observe(viewLifecycleOwner, Observer { budgetCatDto ->
            context?.let { localContext ->
                val template = localContext.getString(R.string.budget_text)
                // The category name is inserted into the budget_text template with String.format.
                binding.categoryName.text = String.format(template, budgetCatDto.categoryName)
            }
        })

        // Touches on the horizontal scroll view go to the chart's gesture listener.
        binding.scrollView.setOnTouchListener(
            BarChart.BarChartGestureListener(
                context, binding.barChart as BarChart
            )
        )
        cudViewModel.spendingBarProvider.observe(viewLifecycleOwner, Observer { provider ->
            binding.barChart.run {
                setBarProvider(provider, provider.netIncome)
                setActive(true)
            }
            // Groups are indexed from 0, so provider.count - 1 below selects the last group.
            binding.barChart.resetBars()

            // Show the transactions of the last group
            cudViewModel.budget.value?.categoryId?.let { catId ->
                showBudgetedTransactions(
                    catId,
                    provider.buildFilterSpec(provider.count - 1),
                    this
                )
            }

            // Each group's series-0 amount is divided by count and then summed. For example, 300,
            // 450 and 150 over 3 groups give 100 + 150 + 50 = 300. With zero groups the range is
            // empty and the sum is 0.
            val averageExpense = (0 until provider.count).sumOf {
                provider.getAmount(
                    it, 0
                ) / provider.count
            }

            val categoryName = cudViewModel.budget.value?.categoryName.orEmpty()
            val budgetAmount = cudViewModel.budget.value?.budgetAmount?.toLong() ?: 0L

            context?.let {
                // Both sides are compared as truncated whole units. An average of 299.7 against a
                // budget of 299 counts as equal; against a budget of 250 it counts as an increase.
                val status = when {
                    averageExpense.toLong() == budgetAmount -> it.getString(R.string.trend_data_set)
                    averageExpense.toLong() > budgetAmount -> it.getString(R.string.trend_data_increase)
                    else -> it.getString(R.string.trend_data_decrease)
                }

                val amount = MintFormatUtils.formatCurrencyNoCents(averageExpense)
                binding.trendDataDescription.run {
                    visibility = View.VISIBLE
                    // MessageFormat receives status, category name and formatted amount as
                    // arguments 0, 1 and 2. The result is then rendered as compact HTML.
                    text = HtmlCompat.fromHtml(
                        MessageFormat.format(
                            it.getString(
                                R.string.trend_data_text
                            ), status, categoryName, amount
                        ), HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                }
            }

            // Forces a redraw and re-measure after the bars change.
            binding.barChart.apply {
                invalidate()
                requestLayout()
            }

            // The chart only reaches its new width after layout, so the scroll waits for the next
            // layout pass.
            scrollBarChartToEnd()
        })

        binding.barChart.addSelectionListener(object : BarChart.ChartSelectionListener {
            override fun onGroupChanged(groupIndex: Int) {
                // Selecting a group loads the transactions for that group's period, but only when
                // both a provider and a category id are present.
                val spec = cudViewModel.spendingBarProvider.value?.buildFilterSpec(groupIndex)
                val catId = cudViewModel.budget.value?.categoryId

                if (spec != null && catId != null) {
                    showBudgetedTransactions(catId, spec, this@CudBudgetFragment)
                }
            }

            override fun onPositionChanged(position: Float) {

            }

        })

        // On completion the dialog is dismissed. For any state other than Create,
        // clearMoveToExpensesStatus is also called.
        cudViewModel.cudCompleted.observe(viewLifecycleOwner, { completed ->
            if (completed == true) {
                onBack()
                if (cudViewModel.state.value != Create) {
                    cudViewModel.clearMoveToExpensesStatus()
                }
            }
        })

        binding.leftAction.setOnClickListener {
            onBack()
        }

        // Hands the cudProgress and cudError LiveData and this fragment to FragmentHelper, with an
        // empty callback.
        fragmentHelper = FragmentHelper(
            null,
            cudViewModel.cudProgress, cudViewModel.cudError, this, {

            }, logger
        )

        // A budget opened in any state other than Create is switched to Delete, so the right
        // action starts with the delete icon.
        if (cudViewModel.state.value != Create) {
            cudViewModel.updateState(Delete)
        }

        cudViewModel.state.observe(viewLifecycleOwner, {
            // Handle title of action button as per create/edit/delete state.
            when (it) {
                Create -> {
                    binding.rightAction.text = CREATE
                    binding.rightAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                Update -> {
                    binding.rightAction.text = UPDATE
                    binding.rightAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                Delete -> {
                    // Delete shows an icon instead of text; the drawable is set only while an
                    // activity is attached.
                    binding.rightAction.text = ""
                    activity?.let {
                        binding.rightAction.setCompoundDrawablesWithIntrinsicBounds(
                            AppCompatResources.getDrawable(it, R.drawable.ic_delete_mercury), null, null, null)
                    }
                }
                else -> {
                }
            }
        })
        binding.plusButton.setOnClickListener { increaseAmount() }
        binding.minusButton.setOnClickListener { decreaseAmount() }
        binding.rightAction.setOnClickListener { onRightAction() }
        fragmentHelper.setEditListener(this)

    }

    /**
     * A one-shot listener that removes itself before scrolling, so later layout passes do not pull
     * the chart back to the end.
     */
    private fun scrollBarChartToEnd() {
        binding.scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                binding.scrollView.removeOnLayoutChangeListener(this)
                binding.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
        })
    }

    private fun increaseAmount() {
        with(budgetEditTextHelper) {
            getAmount()?.let {
                // Stops at Long.MAX_VALUE so the increment cannot wrap to a negative value.
                setAmount(if (it == Long.MAX_VALUE) it else it + 1)
            }
        }
    }

    private fun decreaseAmount() {
        with(budgetEditTextHelper) {
            // An empty or unparsable field gives a null amount, which makes the button do nothing.
            getAmount()?.let {
                setAmount(it - 1)
            }
        }
    }

    /**
     * Negative values are written as "0". For example, -1 shows 0 while 5 shows "5".
     */
    private fun setAmount(value : Long) {
        if (value < 0) {
            binding.expenseAmountView.setText("0")
        } else
            binding.expenseAmountView.setText(value.toString())
    }

    private fun onRightAction() {
        // A null state, or any state not listed, does nothing.
        when (cudViewModel.state.value) {
            Create -> {
                createBudget()
            }
            Update -> {
                updateBudget()

            }
            Delete -> {
                deleteBudget()
            }
            else -> {
            }
        }
    }

    private fun createBudget() {
        // A null amount from an empty field is passed on as null.
        cudViewModel.createBudget(budgetEditTextHelper.getAmount()?.toDouble())
    }

    private fun updateBudget() {
        cudViewModel.updateBudget(budgetEditTextHelper.getAmount()?.toDouble())
    }

    private fun onBack() {
        dismiss()
    }

    private fun deleteBudget() {
        Log.i(TAG, "Delete budget")
        cudViewModel.deleteBudget()
    }

    /**
     * Called through the FragmentHelper edit listener; it forces the soft keyboard open for the
     * amount field.
     */
    override fun performEditAction() {
        context?.let {
            (it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(binding.expenseAmountView, InputMethodManager.SHOW_FORCED)
        }
    }

    /**
     * Called by the child transaction list. Any state other than HAS_TRANSACTIONS hides the list
     * and shows the empty view with the current month banner.
     */
    override fun transactionStateCallback(state: TransactionState) {
        val showTransactions = state == HAS_TRANSACTIONS
        binding.txnList.visibility = if (showTransactions) View.VISIBLE else View.GONE
        binding.nullTransactionView.nullContatiner.visibility =
            if (showTransactions) View.GONE else View.VISIBLE
        binding.nullTransactionView.listBannerText.text = getCurrentMonth()
    }

    private fun getCurrentMonth(): String {
        val currentCal = Calendar.getInstance()
        // Locale.US gives an English full month name followed by a four-digit year.
        val dt = SimpleDateFormat("MMMM yyyy", Locale.US)
        val date = filterSpec?.startOfDateRangeInclusive ?: currentCal.time
        return dt.format(date)
    }

    private fun showBudgetedTransactions(
        categoryID: Long, filter: FilterSpec, listener: TransactionStateListener
    ) {
        // The field keeps the FilterSpec object; the local value of the same name below is its
        // JSON form for the child.
        filterSpec = filter
        val filterSpec = GsonFactory.getInstance().toJson(filter)

        // After recreation the child added earlier is found by tag, and the listener is attached
        // again because the new fragment instance is not yet registered.
        if (fragment == null) {
            fragment = childFragmentManager.findFragmentByTag("transactions_fragment")
                    as? TransactionListPhoneFragmentMercury
            fragment?.setTransactionStateListener(listener)
        }

        if (fragment == null) {
            // Assigning arguments replaces the bundle on the new instance, so the filter JSON is
            // repeated here with the display flags.
            val bundle = Bundle().apply {
                putString("categoryId", categoryID.toString())
                putString("filter_spec", filterSpec)
                putString("source", "budgets")
                putString("parent", "budgets")
                putString("caller_screen", CudBudgetFragment::class.java.name)
                putBoolean("new_category_visibility", false)
                putBoolean("context_menu_visibility", false)
                putBoolean("swipe_function_enabled", false)
                putBoolean("list_item_click_status", false)
            }

            fragment = TransactionListPhoneFragmentMercury.newInstance(
                false,
                false,
                filterSpec
            ).apply {
                arguments = bundle
                setTransactionStateListener(listener)
            }

            // Added under the same tag used by the lookup above, so later calls take the update
            // branch.
            childFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.txn_list, fragment!!, "transactions_fragment")
                .commit()
        } else {
            fragment?.let {
                // An invisible child is not updated, though the filterSpec field used by the
                // banner has already changed.
                if (!it.isVisible)
                    return
                it.updateFilterSpec(filterSpec)
            }
        }
    }

    companion object {
        /**
         * Tag used for Log calls.
         */
        val TAG: String = CudBudgetFragment::class.java.simpleName
        const val CREATE = "Create"
        const val UPDATE = "Update"
        const val DELETE = "Delete"
    }

}
