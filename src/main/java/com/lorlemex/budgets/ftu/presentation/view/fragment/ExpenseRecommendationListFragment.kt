/*
 * Shows a searchable bottom-sheet list of expense recommendations and turns the one the user picks
 * into a budget. The list content comes from a fragment-scoped view model: handleViewCreated wires
 * the adapter and its observer, then asks for the data. A pick is converted with the current date
 * and handed to an activity-scoped view model, which outlives this fragment across navigation.
 * That same shared view model also signals, through an observed flag, when this sheet should step
 * back.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetAddExpenseListBinding
import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.ftu.presentation.view.adapter.ExpenseListAdapter
import com.lorlemex.budgets.ftu.presentation.viewmodel.AddExpenseCategoryViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.BaseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel
import com.lorlemex.budgets.ftu.util.SuggestionToBudgetConverter
import com.lorlemex.budgets.ftu.util.navigate
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import java.util.Date

class ExpenseRecommendationListFragment :
    BaseFtuBottomSheetFragment() {

    /**
     * Scoped to this fragment, so its recommendation data is dropped when the sheet goes away.
     */
    private val addExpenseViewModel: AddExpenseCategoryViewModel by viewModels {
        viewModelFactory
    }
    /**
     * Scoped to the activity, so the budget set here stays visible after navigating to the next
     * screen.
     */
    private val cudViewModel: CUDExpenseViewModel by
    activityViewModels { viewModelFactory }
    private lateinit var expenseListAdapter: ExpenseListAdapter
    private lateinit var binding: MintBudgetAddExpenseListBinding

    override val viewModel: BaseViewModel get() {
        return addExpenseViewModel
    }

    override val screenNavigation: ScreenNavigation? get() {
        return null
    }

    /**
     * setUpList must run before setUpSearchView, because the query listener filters through
     * expenseListAdapter, a lateinit field that would throw if read before assignment. getData
     * comes last so the observer is already in place when data arrives.
     */
    override fun handleViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpList()
        setUpSearchView()
        addExpenseViewModel.getData()
    }

    /**
     * Starts a timing under the same key that onResume ends, so the measured span runs from attach
     * to resume.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.applicationContext?.let {
            PerformanceLogger.start(it, "mercury-budgetsFTUExpenseRecommendations")
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.applicationContext?.let {
            PerformanceLogger.end(it, "mercury-budgetsFTUExpenseRecommendations")
        }
    }

    override fun performEditAction() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Keeps the soft keyboard hidden when the sheet opens, even though it holds a search
        // field.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return dialog
    }

    override fun getContentView(container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_budget_add_expense_list, container, false
        )
        binding.txtClose.setOnClickListener {
            dismiss()
        }
        val navigationWorkflowAction = cudViewModel.moveToExpenses
        navigationWorkflowAction.observe(viewLifecycleOwner) { moveToExpenses: Boolean ->
            if (moveToExpenses) {
                onBack()
                cudViewModel.clearMoveToExpensesStatus()
            }
        }
        // Empties the query without submitting it, and focus then moves to layout_2 so the search
        // field is not focused at start.
        binding.edtSearchCategories.setQuery("", false)
        binding.layout_2.requestFocus()
        return binding.root
    }

    private fun setUpSearchView() {
        // Reaches into the appcompat SearchView for its inner text field and magnifier icon by
        // their library ids, in order to restyle them; the casts assume those view types.
        val searchViewEditTxt =
            binding.edtSearchCategories.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText
        val v =
            binding.edtSearchCategories.findViewById<View>(androidx.appcompat.R.id.search_mag_icon) as ImageView
        val params = v.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        v.layoutParams = params
        searchViewEditTxt.setTextAppearance(R.style.MintBudgetSearchControl)
        // Keeps the search field expanded instead of collapsing it to an icon.
        binding.edtSearchCategories.setIconifiedByDefault(false)
        binding.edtSearchCategories.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                return false
            }

            // Each keystroke re-filters the adapter. Returning false leaves SearchView's default
            // handling in place.
            override fun onQueryTextChange(s: String?): Boolean {
                expenseListAdapter.filter.filter(s.toString())
                return false
            }
        })

        // Only the IME search action is consumed: it drops focus and hides the keyboard, then
        // returns true. Any other action returns false so the system handles it.
        searchViewEditTxt.setOnEditorActionListener { textView, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchViewEditTxt.clearFocus()
                val inputManager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(searchViewEditTxt.windowToken, 0)
            } else {
                return@setOnEditorActionListener false
            }
            true
        }
    }

    private fun setUpList() {
        expenseListAdapter =
            ExpenseListAdapter {
                // The current date is taken at tap time and passed with the picked suggestion to
                // build the budget, before moving to the monthly-expense screen.
                val date = Date()
                cudViewModel.changeBudget(SuggestionToBudgetConverter.convert(it, date))
                navigate(R.id.action_expenseRecommendationListFragment_to_addMonthlyExpenseFragment)
            }
        val recyclerview: RecyclerView = binding.expenseList
        recyclerview.adapter = expenseListAdapter
        recyclerview.layoutManager = LinearLayoutManager(recyclerview.context)
        // Bound to viewLifecycleOwner, so updates stop once the sheet's view is destroyed.
        addExpenseViewModel.expenseRecommendations.observe(viewLifecycleOwner) {
            expenseListAdapter.updateList(it)
        }
    }

    override fun onCloseButtonClicked() {
        dismiss()
    }

    override fun inject(component: FtuComponent) {
        component.inject(this)
    }
}
