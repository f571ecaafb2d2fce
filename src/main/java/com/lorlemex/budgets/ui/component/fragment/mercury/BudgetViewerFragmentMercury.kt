/*
 * Shows the personal-category budget list, with a header and a hero summary child fragment, and
 * switches between that list and a null-state panel. drawFragment rebuilds the adapter from
 * budgetMap and then calls checkShowBudgets. checkShowBudgets picks the panel and the hero state,
 * and configureOverallBudgetBar then pushes overallBudget and that state into the hero.
 * heroCurrentState is assigned only in checkShowBudgets, so that call must happen before
 * configureOverallBudgetBar reads it.
 */
package com.lorlemex.budgets.ui.component.fragment.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorlemex.budgets.R
import com.lorlemex.budgets.ui.component.adapter.mercury.BudgetAdapterMercury
import com.lorlemex.budgets.ui.component.fragment.BudgetViewerFragment
import com.lorlemex.core.comp.MintListView
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.mercury.MercuryHeroFragment.Companion.State.DATA
import com.lorlemex.mercury.MercuryHeroFragment.Companion.State.NULL

class BudgetViewerFragmentMercury : BudgetViewerFragment() {

	/**
	 * Null when the heroComponent child is missing or is not a HeroFragment; hero updates are then
	 * skipped.
	 */
	private var heroFragment: HeroFragment? = null
	private lateinit var heroCurrentState: MercuryHeroFragment.Companion.State
	private lateinit var budgetFilterSpec: FilterSpec

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// A new filter spec is made for each view, and it fixes the category family that each
		// adapter built in drawFragment receives.
		budgetFilterSpec = FilterSpec()
		budgetFilterSpec.categoryFamily = CategoryDto.CategoryFamily.PERSONAL
		val rootView = inflater.inflate(R.layout.mint_budget_viewer_fragment_mercury, container, false)
		val currentHeader = inflater.inflate(R.layout.mint_budgets_list_header_mercury, container, false)
		(rootView.findViewById(R.id.budgetsList) as ListView).addHeaderView(currentHeader)
		val childFragment = childFragmentManager.findFragmentById(R.id.heroComponent)

		heroFragment = childFragment as? HeroFragment

		setHasOptionsMenu(true)

		activity?.intent?.let {
			// Removing the extra makes the add dialog a one-time action: a later onCreateView with
			// the same activity intent reads false and skips it.
			if (it.getBooleanExtra("launchAddDialog", false)) {
				it.removeExtra("launchAddDialog")
				showBudgetCategoryDialog()
			}
		}
		return rootView
	}

	override fun getListItemRootViewId(): Int {
		return R.id.rootView
	}

	override fun drawFragment() {
		// Draw our list
		val budgetList: MutableList<BudgetCatDto> = ArrayList(budgetMap.values)

		// Staleness is read from the first budget only, and an empty list counts as not stale.
		isStale = !budgetList.isEmpty() && budgetList[0].isBudgetStale
		// Rows are clickable only when budgets exist and are fresh; for example, a non-empty map
		// whose first entry is stale gives false.
		var showClick = !budgetMap.isEmpty() && !isStale
		budgetAdapter = BudgetAdapterMercury(requireActivity(), budgetList, this, budgetFilterSpec.categoryFamily, showClick)
		(requireView().findViewById(R.id.budgetsList) as MintListView).adapter = budgetAdapter as BudgetAdapterMercury
		// Show or hide null state
		checkShowBudgets(false)
	}

	override fun getBudgetObjFromViewHolder(v: View): BudgetCatDto? {
		val holder = v.tag as? BudgetAdapterMercury.BudgetHolder
		return holder?.budget
	}

	override fun getEditCtaId(): Int {
		return R.id.editBudget
	}

	override fun getAddCtaId(): Int {
		return R.id.addBudgetCta
	}

	override fun checkShowBudgets(animate: Boolean): Boolean {
		// The null state covers both an empty map and stale data, and only then is the add button
		// wired to this fragment's click handling.
		if (!budgetMap.isEmpty() && !isStale) {
			requireView().findViewById<ConstraintLayout>(R.id.nullStateRoot).visibility = View.GONE
			heroCurrentState = DATA
		} else {
			requireView().findViewById<ConstraintLayout>(R.id.nullStateRoot).visibility = View.VISIBLE
			requireView().findViewById<Button>(R.id.addBudgetCta).setOnClickListener(this)
			heroCurrentState = NULL
		}
		configureOverallBudgetBar()
		return false
	}

	override fun configureOverallBudgetBar() {
		heroFragment?.updateData(overallBudget, heroCurrentState)
	}

	/**
	 * True exactly when the last checkShowBudgets call hid the null-state panel.
	 */
	override fun isBudgetVisible() = requireView().findViewById<ConstraintLayout>(R.id.nullStateRoot).visibility == View.GONE

	override fun getPerformanceInstrumentationScreenName() = "mercury-budgetsL2"

}
