/*
 * Shows a bottom sheet of spending categories that can be budgeted, fed by the categoryList of the
 * activity-scoped BudgetsViewModel. On success, the data is built into a BudgetCategoryAdapter2
 * and filtered by the current search text. On error, the list controls are hidden and the hero
 * child fragment is switched to its error state. Picking a category hands it to the view model in
 * Create state and opens CudBudgetFragment over this sheet, and a true cudCompleted from the view
 * model dismisses the sheet. Dependencies are injected in onAttach, before the base class
 * attaches.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.intuit.service.Log
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetCategoryListBinding
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.ftu.presentation.view.fragment.BaseFtuBottomSheetFragment
import com.lorlemex.budgets.ftu.presentation.viewmodel.BaseViewModel
import com.lorlemex.budgets.ui.base.listener.BudgetListener
import com.lorlemex.budgets.ui.component.fragment.mercury.HeroFragmentV2
import com.lorlemex.budgets.v2.di.BudgetsEntryPoint
import com.lorlemex.budgets.v2.presentation.ui.adapter.BudgetCategoryAdapter2
import com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel
import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.reports.Event
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class BudgetCategoryFragment : BaseFtuBottomSheetFragment() {

  @Inject
  @BudgetsRevampExperimentManagerQualifier
  lateinit var budgetsExperimentManager: IBooleanExperimentManager

  /**
   * Set in getContentView; reading it before the content view is inflated throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: MintBudgetCategoryListBinding
  /**
   * Stays null until the first successful load, so the safe calls in the search listener make
   * typing before data arrives do nothing.
   */
  private var listAdapter: BudgetCategoryAdapter2? = null
  /**
   * Scoped to the host activity rather than to this sheet, so its data outlives the sheet and is
   * shared with other fragments of that activity that request it the same way.
   */
  private val allBudgetsViewModel: BudgetsViewModel by activityViewModels { viewModelFactory }
  var listener: BudgetListener? = null
  override fun performEditAction() {
  }

  override val screenNavigation: ScreenNavigation? get() {
    return null
  }

  override fun getContentView(container: ViewGroup?): View {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.mint_budget_category_list, container, false
    )
    return binding.root
  }

  override fun onCloseButtonClicked() {
    dismiss()
  }

  override fun handleViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.txtClose.setOnClickListener {
      dismiss()
    }

    // Tied to viewLifecycleOwner, so emissions stop reaching these handlers once the sheet's view
    // is destroyed.
    allBudgetsViewModel.categoryList.observe(
      viewLifecycleOwner,
      Observer {
        when (it.status) {
          OperationResult.Status.SUCCESS -> {
            Log.d("BudgetsFeature", "all budgets map updated")
            showDataView()
            // A SUCCESS with null data still shows the data view but leaves any earlier adapter in
            // place.
            it.data?.let {
              // The adapter is only rebuilt while the fragment is attached to an activity, and it
              // gets the application context.
              activity?.applicationContext?.let { localContext ->
                setUpAdapter(localContext, it)
              }
            }
          }
          OperationResult.Status.LOADING -> {
            Log.d("BudgetsFeature", "all budgets map LOADING")
          }
          OperationResult.Status.ERROR -> {
            Log.d("BudgetsFeature", "all budgets map LOADING ERROR: ${it.errorMessage}")
            showErrorView()
            allBudgetsViewModel.reporter.reportEvent(Event("budgetsRevampErrorStateShown"))
          }
          else -> {
          }
        }
      }
    )
    allBudgetsViewModel.cudCompleted.observe(
      viewLifecycleOwner,
      Observer {
        if (it) {
          // If the edit finished in Create state, the state moves to Delete and the
          // move-to-expenses status is cleared before the sheet closes. False emissions are
          // ignored.
          if (allBudgetsViewModel.state.value == BudgetsViewModel.State.Create) {
            allBudgetsViewModel.updateState(BudgetsViewModel.State.Delete)
            allBudgetsViewModel.clearMoveToExpensesStatus()
          }
          dismiss()
        }
      }
    )
    setUpSearchView()
  }

  private fun setUpAdapter(
    localContext: Context,
    categoryList: BudgetsViewModel.CategoryList
  ) {
    // Each successful emission builds a new adapter, replacing the previous one.
    listAdapter = BudgetCategoryAdapter2(
      localContext,
      categoryList.unbudgetedCategories,
      categoryList.allCategories,
      categoryList.spendingMap,
      categoryList.budgetMap
    ) { budgetDto ->
      allBudgetsViewModel.changeBudget(budgetDto, BudgetsViewModel.State.Create)
      launchCudFragment()
    }

    binding.expenseList.adapter = listAdapter
    binding.expenseList.layoutManager = LinearLayoutManager(binding.expenseList.context)
    // Reapplies any query the user has already typed, so a refreshed list keeps the same filter.
    listAdapter?.filter?.filter(binding.edtSearchCategories.query)
    // Without this guard, each refresh would stack another divider decoration.
    if (binding.expenseList.itemDecorationCount == 0) {
      binding.expenseList.addItemDecoration(
        DividerItemDecoration(
          activity,
          DividerItemDecoration.VERTICAL
        )
      )
    }
  }

  private fun setUpSearchView() {
    // Reaches SearchView's inner text field and icon through appcompat ids so the text style can
    // be set.
    val searchViewEditTxt =
      binding.edtSearchCategories
        .findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText
    val searchMagIcon = binding.edtSearchCategories.findViewById<View>(androidx.appcompat.R.id.search_mag_icon) as ImageView

    searchViewEditTxt.setTextAppearance(
      R.style
        .MintBudgetSearchControl
    )

    // Keeps the search field expanded instead of collapsed to an icon.
    binding.edtSearchCategories.setIconifiedByDefault(false)
    binding.edtSearchCategories.setOnQueryTextListener(
      object : SearchView
        .OnQueryTextListener {
        // Returning false leaves submit handling to SearchView's default behaviour.
        override fun onQueryTextSubmit(query: String?): Boolean {
          return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
          // Filtering runs on every keystroke.
          listAdapter?.filter?.filter(newText)
          return false
        }
      }
    )

    // Hide the keyboard when the search action is triggered from the IME
    searchViewEditTxt.setOnEditorActionListener { v, actionId, event ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        // Focus is cleared and the keyboard hidden, and returning true consumes the search action.
        searchViewEditTxt.clearFocus()
        val imm: InputMethodManager = context?.getSystemService(
          Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(searchViewEditTxt.windowToken, 0)
        true
      } else
        false
    }
  }

  private fun launchCudFragment() {
    val cudFragment = CudBudgetFragment()
    // Links the new dialog back to this fragment with request code 0.
    cudFragment.setTargetFragment(this, 0)
    cudFragment.show(
      parentFragmentManager,
      "CudBudgetFragment"
    )
  }

  private fun showDataView() {
    binding.edtSearchCategories.visibility = View.VISIBLE
    binding.expenseList.visibility = View.VISIBLE
    binding.txtAddExpenseTitle.visibility = View.VISIBLE
    binding.txtClose.visibility = View.VISIBLE
  }

  /**
   * Hides all four list controls, including the close text, so the hero fragment's error content
   * is what remains.
   */
  private fun showErrorView() {
    binding.edtSearchCategories.visibility = View.GONE
    binding.expenseList.visibility = View.GONE
    binding.txtAddExpenseTitle.visibility = View.GONE
    binding.txtClose.visibility = View.GONE
    val fragment = getHeroFragment()
    fragment?.updateData(null, MercuryHeroFragment.Companion.State.ERROR)
  }

  /**
   * Returns null when no child with that id exists or when it is not a HeroFragmentV2, and the
   * error update is then skipped.
   */
  private fun getHeroFragment(): HeroFragmentV2? {
    val fragment = childFragmentManager.findFragmentById(
      R.id
        .heroNullFragment
    )
    return fragment as? HeroFragmentV2
  }

  /**
   * Left empty because injection happens through the Hilt entry point in onAttach.
   */
  override fun inject(component: FtuComponent) {}
  override val viewModel: BaseViewModel? get() {
    return null
  }
  /**
   * The component is created and this fragment injected before super.onAttach runs.
   */
  override fun onAttach(context: Context) {
    (
      EntryPointAccessors.fromApplication(
        context.applicationContext,
        BudgetsEntryPoint::class.java
      ).provideBudgetsComponent().create()
      ).inject(this)
    super.onAttach(context)
  }
}
