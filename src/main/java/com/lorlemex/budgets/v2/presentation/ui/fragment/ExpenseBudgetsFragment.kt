/*
 * Renders the expense budgets section: a header with the total budgeted spending and a toggle that
 * expands a container of budget rows grouped under parent category headers. onCreateView inflates
 * the binding, then onViewCreated attaches two observers to a BudgetsViewModel held in the
 * activity's ViewModelStore, so the expansion flag outlives this fragment's view. Each successful
 * expense map rebuilds the container from scratch, and the summary stream separately fills in the
 * amount text. The observers rely on binding already being set, which holds because onCreateView
 * runs before onViewCreated.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy

import com.lorlemex.budgets.BudgetsConstants
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.FragmentIncomeOrExpenseBudgetsBinding
import com.lorlemex.budgets.databinding.MintBudgetHeaderItemBinding
import com.lorlemex.budgets.databinding.MintBudgetItemBinding
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetsSegmentHelper
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.SegmentInOnePlace

class ExpenseBudgetsFragment : BudgetsBaseFragment() {

    // Shared with the hosting activity's budgets screen
    private val allBudgetsViewModelDelegate = createViewModelLazy(
        BudgetsViewModel::class, { requireActivity().viewModelStore },
        factoryProducer = { viewModelFactory })

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentIncomeOrExpenseBudgetsBinding

    /**
     * Only SUCCESS touches the views; LOADING and ERROR just log, so rows from the last successful
     * map stay on screen.
     */
    private fun initBudgetsViewModel() {
        allBudgetsViewModel.expenseBudgetsMapLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                OperationResult.Status.LOADING -> {
                    Log.d("BudgetsFeature", "Expense budgets LOADING")
                }
                OperationResult.Status.ERROR -> {
                    Log.d("BudgetsFeature", "Expense budgets LOADING ERROR: ${it.errorMessage}")
                }
                OperationResult.Status.SUCCESS -> {
                    Log.d("BudgetsFeature", "Expense budgets map updated")
                    initViews(it.data)
                }
                else -> Unit
            }
        }
    }

    private fun initViews(data: Map<String, List<RegularBudget>>?) {
        // Clearing first keeps a re-emitted map from appending a second copy of every row.
        binding.budgetsContainer.removeAllViews()
        // Only a non-null empty map selects the empty state; a null map goes to the else branch,
        // showing the amount and toggle with no rows added.
        if (data != null && data.isEmpty()) {
                binding.addBudgetCta.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        budgetListener?.showBudgetCategoryDialog()
                        BudgetsSegmentHelper.sendAddBudgetSegmentEvent(
                            "tile", "add|${binding.addBudgetCta.text}|Expenses",
                            BudgetsSegmentHelper.getScreenObjectStateForBudgetsL2(allBudgetsViewModel.regularBudgetsMap)
                        )
                    }
                    isClickable = true
                }
                binding.amount.visibility = View.GONE
                binding.sectionToggleButton.visibility = View.GONE
                binding.header.apply {
                    isClickable = false
                }
            // Resetting the stored flag stops a later non-empty map from auto-expanding through
            // the restore step below.
            allBudgetsViewModel.expenseBudgetsExpansionStatus = false
            binding.sectionToggleButton.isChecked = false
            binding.budgetsContainer.visibility = View.GONE
        } else {
            binding.addBudgetCta.visibility = View.GONE
            binding.amount.visibility = View.VISIBLE
            binding.sectionToggleButton.visibility = View.VISIBLE

            binding.header.apply {
                isClickable = true
            }

            // Routing header taps through the toggle's performClick means both paths flip the
            // checked state and run the same listener.
            binding.header.setOnClickListener {
                binding.sectionToggleButton.performClick()
            }
            // The listener runs after the button has flipped its checked state, so isChecked here
            // is the new state, e.g. a tap on a collapsed section reads true and shows the
            // container.
            binding.sectionToggleButton.setOnClickListener {
                binding.budgetsContainer.visibility =
                    if (binding.sectionToggleButton.isChecked) View.VISIBLE else View.GONE
                sendToggleTapSegmentEvent(binding.sectionToggleButton.isChecked)
                allBudgetsViewModel.expenseBudgetsExpansionStatus = binding.sectionToggleButton.isChecked
            }

            // Restore the previously expanded state
            context?.run {
                // The !isChecked guard keeps an already expanded toggle from being clicked back to
                // collapsed; each restore click also sends a toggle analytics event.
                if (allBudgetsViewModel.expenseBudgetsExpansionStatus && !binding.sectionToggleButton.isChecked) {
                    binding.sectionToggleButton.performClick()
                }
            }

        }
        // Rows appear in the map's iteration order, each key's header followed by that key's
        // budgets.
        data?.entries?.forEach {
            addParentCategoryHeader(it.key)
            it.value.forEach { budget ->
                addBudgetView(budget)
            }
        }
    }

    /**
     * Reports the toggle's new expanded or collapsed state along with summaries built from the
     * view model's regularBudgetsMap.
     */
    internal fun sendToggleTapSegmentEvent(expandedState: Boolean) {
        SegmentInOnePlace.trackEvent(
            context,
            BudgetsSegmentHelper.baseSegmentEvent.addProp("screen", "budgets_overview")
                .addProp("action", "engaged")
                .addProp("ui_action", if (expandedState) "expanded" else "collapsed")
                .addProp("ui_object", "carat")
                .addProp("ui_object_detail", BudgetsConstants.GOTO_EXPENSE)
                .addProp(
                    "screen_object_state",
                    BudgetsSegmentHelper.getScreenObjectStateForBudgetsL2(allBudgetsViewModel.regularBudgetsMap)
                )
                .addProp(
                    "sm_screen_object_state_overflow",
                    BudgetsSegmentHelper.getScreenObjectStateWithOverflowForExpense(allBudgetsViewModel.regularBudgetsMap)
                )
        )
    }

    private fun addParentCategoryHeader(parentCategoryName: String) {
        // Inflating with attachToParent true appends the header to budgetsContainer, after any
        // rows already added.
        val budgetCategoryHeaderItemBinding: MintBudgetHeaderItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_budget_header_item, binding.budgetsContainer, true
        )

        budgetCategoryHeaderItemBinding.budgetCategoryName.text = parentCategoryName
    }

    private fun addBudgetView(budget: RegularBudget) {
        val budgetViewListingItemBinding: MintBudgetItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.mint_budget_item,
            binding.budgetsContainer, true
        )
        // The view model converts the budget into the DTO the row displays.
        budgetViewListingItemBinding.budgetView.setBudgetCatDto(allBudgetsViewModel.getBudgetCatDto(budget))
        // When budgetListener is null the row is left without a listener.
        budgetListener?.let { budgetViewListingItemBinding.budgetView.setBudgetListener(it) }
    }


    internal val allBudgetsViewModel: BudgetsViewModel
        get() = allBudgetsViewModelDelegate.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_income_or_expense_budgets,
            container, false
        )
        return binding.root
    }

    private fun initSummaryViewModel() {
        allBudgetsViewModel.snapshotSummaryLiveData.observe(viewLifecycleOwner) {
            // Errors are ignored, so the amount keeps its previous text; a null summary or null
            // total is shown as 0.0 formatted without cents.
            it.provideResult(errorCallback = { }, successCallback = {
                binding.amount.text = MintFormatUtils.formatCurrencyNoCents(it?.totalBudgetedSpending
                    ?: 0.0)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBudgetsViewModel()
        initSummaryViewModel()
        // Sets the shared layout's title to the expenses string.
        binding.title.text = resources.getString(R.string.mint_expenses)
    }
}
