/*
 * Shows the monthly expense list held by a view model shared with the activity, switching between
 * a suggestions image and a continue footer depending on whether that list is empty. Once the view
 * exists, setUpList builds the adapter and starts observing regularBudgets, the continue button
 * gets its click handler, and getData is called last. The add and edit callbacks call the view
 * model's report methods before navigating. A performance timer starts in onAttach and ends in
 * onResume under the same key.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintAddedMonthlyExpenseBinding
import com.lorlemex.budgets.ftu.data.model.MonthlyExpenseListItem
import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.ftu.presentation.view.adapter.AddedMonthlyExpenseListAdapter
import com.lorlemex.budgets.ftu.presentation.viewmodel.BaseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel
import com.lorlemex.budgets.ftu.util.navigate
import com.lorlemex.shared.appshell.ext.PerformanceLogger

class MonthlyExpensesFragment : BaseBudgetFragment() {
    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels for this
     * type gets the same instance.
     */
    private val cudViewModel: CUDExpenseViewModel by activityViewModels { viewModelFactory }
    private lateinit var binding: MintAddedMonthlyExpenseBinding
    override val viewModel: BaseViewModel get() = cudViewModel

    /**
     * Reads binding, so it only works after onCreateView has assigned it; an earlier access throws
     * UninitializedPropertyAccessException.
     */
    override val screenNavigation: ScreenNavigation get() = binding.screenNavigation

    override fun onCloseButtonClicked() {
        cudViewModel.reportExpensesScreenClose(cudViewModel.regularBudgets.value.isNullOrEmpty())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.applicationContext?.let { PerformanceLogger.start(it, "mercury-budgetsFTUAddedExpenses") }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so end is called again for the same key after the first resume.
        activity?.applicationContext?.let { PerformanceLogger.end(it, "mercury-budgetsFTUAddedExpenses") }
    }

    override fun inject(component: FtuComponent) = component.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.mint_added_monthly_expense, container, false)
        binding.spending = cudViewModel
        // Lets LiveData bound in the layout update the views, and stops those updates when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun handleViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpList()
        InstrumentationCallbacks.setOnClickListenerCalled(binding.btnBudgetContinue,
                View.OnClickListener { this.navigate(R.id.action_monthlyExpensesFragment_to_reviewBudgetsFragment) })

        // Called after the observer in setUpList is registered, so any list the view model
        // publishes in response reaches updateViews and the adapter.
        cudViewModel.getData()
    }

    private fun setUpList() {
        val listAdapter = AddedMonthlyExpenseListAdapter(
                addListener = {
                    cudViewModel.reportAddExpense(
                            if (cudViewModel.regularBudgets.value?.isNotEmpty() == true) {
                                getString(R.string.mint_budget_add)
                            } else {
                                getString(R.string.mint_budget_add_choice)
                            },
                            cudViewModel.regularBudgets.value.isNullOrEmpty()
                    )
                    navigate(R.id.action_monthlyExpensesFragment_to_expenseRecommendationListFragment)
                },
                editListener = {
                    cudViewModel.changeBudget(it)
                    cudViewModel.reportEditAction()
                    navigate(R.id.action_monthlyExpensesFragment_to_editMonthlyExpenseFragment)
                })
        // Applies the current value right away, before any observer callback; the observer repeats
        // this on every later change.
        updateViews(cudViewModel.regularBudgets.value)
        binding.budgetList.adapter = listAdapter
        binding.budgetList.layoutManager = LinearLayoutManager(binding.budgetList.context)

        cudViewModel.regularBudgets.observe(
                viewLifecycleOwner,
                Observer { listItems ->
                    cudViewModel.reportExpensesViewed(cudViewModel.regularBudgets.value.isNullOrEmpty())
                    updateViews(listItems)
                    listAdapter.submitList(listItems)
                })
    }

    private fun updateViews(listItems: List<MonthlyExpenseListItem>?) {
        // A null or empty list shows the image and hides the footer; a list with one item hides
        // the image and shows the footer.
        if (listItems.isNullOrEmpty()) {
            binding.imgSuggestions.visibility = View.VISIBLE
            binding.footer.visibility = View.GONE
        } else {
            binding.imgSuggestions.visibility = View.GONE
            binding.footer.visibility = View.VISIBLE
        }
    }
}
