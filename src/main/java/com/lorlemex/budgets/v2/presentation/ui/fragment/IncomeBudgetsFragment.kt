/*
 * Shows the income section of the budgets overview by observing two LiveData streams from an
 * activity-scoped BudgetsViewModel: the income budget list and the spend summary. Each successful
 * budget result rebuilds the section. An empty list shows only an add-budget call to action. A
 * non-empty list shows the total, a toggle that expands or collapses the budget rows, and the
 * expansion state saved in the view model. The summary fills in the budgeted income total, and add
 * and toggle taps are sent as analytics events.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.lorlemex.budgets.BudgetsConstants
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.FragmentIncomeOrExpenseBudgetsBinding
import com.lorlemex.budgets.databinding.MintBudgetItemBinding
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetsSegmentHelper
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.SegmentInOnePlace

class IncomeBudgetsFragment : BudgetsBaseFragment() {
    /**
     * Scoped to the activity, so the expansion flag and budget map outlive this fragment's view
     * and are the same instance for any fragment of that activity that asks for it.
     */
    private val allBudgetsViewModel: BudgetsViewModel by activityViewModels { viewModelFactory }

    /**
     * Assigned in onCreateView; any access before then throws.
     */
    private lateinit var binding: FragmentIncomeOrExpenseBudgetsBinding

    private fun initBudgetsViewModel() {

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; the callback
        // uses binding, so this must run after onCreateView.
        allBudgetsViewModel.incomeBudgetsLiveData.observe(
            viewLifecycleOwner,
            Observer<OperationResult<List<RegularBudget>>> { result ->
                when (result.status) {

                    OperationResult.Status.LOADING -> {
                        Log.d("BudgetsFeature", "Income budgets LOADING")
                    }

                    OperationResult.Status.SUCCESS -> {
                        Log.d("BudgetsFeature", "Income budgets updated")
                        // Only success rebuilds the views; loading and error just log and leave
                        // whatever rows were shown before.
                        initViews(result.data)
                    }

                    OperationResult.Status.ERROR -> {
                        Log.d(
                            "BudgetsFeature",
                            "Income budgets LOADING ERROR:" + result.errorMessage
                        )
                    }
                }
            })
    }

    private fun initViews(budgets: List<RegularBudget>?) {
        // Clearing first stops repeated success emissions from stacking duplicate rows.
        binding.budgetsContainer.removeAllViews()

        // A null list is handled the same as an empty one.
        if (budgets.isNullOrEmpty()) {
            binding.addBudgetCta?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    budgetListener?.showBudgetCategoryDialog()

                    // Pipe-joined label, e.g. "add|Add budget|Income" when the button reads "Add
                    // budget".
                    val text = String.format("%s|%s|%s", "add", binding.addBudgetCta.text, "Income")

                    BudgetsSegmentHelper.sendAddBudgetSegmentEvent(
                        "tile", text,
                        BudgetsSegmentHelper.getScreenObjectStateForBudgetsL2(
                            allBudgetsViewModel.regularBudgetsMap
                        )
                    )
                }
            }

            binding.amount?.visibility = View.GONE
            binding.sectionToggleButton?.visibility = View.GONE
            binding.header?.apply {
                isClickable = false
            }

            // Resetting the saved flag means a later non-empty list starts collapsed.
            allBudgetsViewModel.incomeBudgetsExpansionStatus = false
            binding.sectionToggleButton?.isChecked = false
            binding.budgetsContainer?.visibility = View.GONE

        } else {
            binding.addBudgetCta?.visibility = View.GONE
            binding.amount?.visibility = View.VISIBLE
            binding.sectionToggleButton?.visibility = View.VISIBLE

            binding.header?.apply {
                isClickable = true

                setOnClickListener {
                    // Forwarding header taps to the toggle makes both paths run the same listener,
                    // analytics included.
                    binding.sectionToggleButton.performClick()
                }
            }

            binding.sectionToggleButton?.let { toggleButton ->
                toggleButton.setOnClickListener {
                    binding.budgetsContainer?.visibility = if (toggleButton.isChecked) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // for metrics
                    sendToggleTapSegmentEvent(toggleButton.isChecked)

                    // store the info in the viewmodel
                    allBudgetsViewModel.incomeBudgetsExpansionStatus = toggleButton.isChecked
                }
            }

            // Each time view is created, collapsed status needs to be updated based on saved status
            if (allBudgetsViewModel.incomeBudgetsExpansionStatus) {
                // Restoring through performClick runs the toggle's listener, which shows the
                // container and stores the flag again, and also sends a toggle event; the
                // isChecked guard keeps a second pass from collapsing it.
                if (!binding.sectionToggleButton.isChecked) {
                    binding.sectionToggleButton.performClick()
                }
            }
        }

        // Rows are added after the visibility setup, so with an empty list nothing is added and
        // the container stays hidden.
        budgets?.forEach { addBudgetView(it) }
    }

    // for metrics
    fun sendToggleTapSegmentEvent(isVisible: Boolean) {
        // Reports an expand or collapse of the income section along with the current budget state
        // for analytics.
        SegmentInOnePlace.trackEvent(
            context,
            BudgetsSegmentHelper.baseSegmentEvent.addProp("screen", "budgets_overview")
                .addProp("action", "engaged")
                .addProp("ui_action", if (isVisible) "expanded" else "collapsed")
                .addProp("ui_object", "carat")
                .addProp("ui_object_detail", BudgetsConstants.GOTO_INCOME)
                .addProp(
                    "screen_object_state",
                    BudgetsSegmentHelper.getScreenObjectStateForBudgetsL2(
                        allBudgetsViewModel.regularBudgetsMap
                    )
                )
                .addProp(
                    "sm_screen_object_state_overflow",
                    BudgetsSegmentHelper.getScreenObjectStateWithOverflowForIncome(
                        allBudgetsViewModel.regularBudgetsMap
                    )
                )
        )
    }

    private fun addBudgetView(budget: RegularBudget) {
        // Inflated with attachToParent true, so the row is appended to the container at once; this
        // local binding shadows the fragment's, hence this.binding.
        val binding = DataBindingUtil.inflate<MintBudgetItemBinding>(
            LayoutInflater.from(context),
            R.layout.mint_budget_item,
            this.binding.budgetsContainer, true
        )

        binding.budgetView.setBudgetCatDto(allBudgetsViewModel.getBudgetCatDto(budget))

        // With no listener set, the row is given none.
        budgetListener?.let { nonNullBudgetListener ->
            binding.budgetView.setBudgetListener(nonNullBudgetListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_income_or_expense_budgets,
            container,
            false
        )
        return binding.root
    }

    private fun initSummaryViewModel() {
        allBudgetsViewModel.snapshotSummaryLiveData.observe(
            viewLifecycleOwner,
            Observer<OperationResult<SpendSummary>> {
                // Errors are ignored and the amount keeps its previous text; a missing total shows
                // as 0.0, formatted without cents.
                it.provideResult(
                    errorCallback = {},
                    successCallback = {
                        binding.amount?.text = MintFormatUtils.formatCurrencyNoCents(
                            it?.totalBudgetedIncome
                                ?: 0.0
                        )
                    }
                )
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered only here, after the binding exists.
        initBudgetsViewModel()
        initSummaryViewModel()
        binding.title.text = resources.getString(R.string.mint_income)
    }
}
