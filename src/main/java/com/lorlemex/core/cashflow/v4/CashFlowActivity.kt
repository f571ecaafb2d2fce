/*
 * Hosts the cash-flow screen. onCreate wraps the layout in the navigation shell and, on first
 * creation only, addFragments stacks three StatsOverTimeFragment subclasses into one container,
 * all given the same serialised FilterSpec. That spec comes from a JSON "filter_spec" intent
 * extra, or from createFilterSpec when the extra is missing. A timer named "cashFlowL2" starts
 * here and is ended by SpendingOverTimeFragment.onResume. Back navigation either launches the
 * overview screen, when this activity is the task root, or pops normally and reports a page event.
 */
package com.lorlemex.core.cashflow.v4

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.data.util.App
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Segment
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper

class CashFlowActivity : MintBaseActivity() {
  private var filterSpecification: FilterSpec? = null

  private val navigationItemId: Int
    get() = R.id.mint_nav_cashflow

  override fun getSegmentScopeArea(): String {
    return "cash_flow"
  }

  override fun applyV4Theme(): Boolean {
    return super.applyMercuryTheme() || super.applyV4Theme()
  }

  override fun applyMercuryTheme(): Boolean {
    return false
  }

  override fun getTrackingName(): String {
    return "cash flow"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Started before super.onCreate, so the measured span also covers the base class setup.
    PerformanceLogger.start(activity, "cashFlowL2")
    super.onCreate(savedInstanceState)
    val showSettings = App.getDelegate()
      .supports(100001)

    NavigationLayoutWrapper(savedInstanceState).wrap(
      this, R.layout.cash_flow_activity_v4, true,
      navigationItemId, !showSettings, true
    )
    title = getString(R.string.mintCashflow)
    val actionbar = supportActionBar
    actionbar?.setDisplayUseLogoEnabled(false)
    // On recreation the FragmentManager restores the earlier fragments itself, so adding them
    // again here would stack duplicates in the container.
    if (savedInstanceState == null) {
      addFragments()
    }
    RateMyAppManager.getInstance().updateImpression("cashflow")
  }

  private fun createFilterSpec(): FilterSpec {
    val spec = FilterSpec()
    spec.setRange(4)
    return spec
  }

  private fun addFragments() {
    // A null or empty extra falls back to createFilterSpec, which only sets the range. Otherwise
    // the JSON is parsed into a new FilterSpec.
    val filterSpecString = intent.getStringExtra("filter_spec")
    filterSpecification =
      if (!TextUtils.isEmpty(filterSpecString))
        GsonFactory.getInstance().fromJson(filterSpecString, FilterSpec::class.java)
      else
        createFilterSpec()

    // One Bundle instance is shared by all three fragments. Each fragment parses the JSON into its
    // own FilterSpec in onViewCreated, so changes to one card's spec do not reach the others.
    val args = Bundle()
    args.putString("filterSpecArgs", GsonFactory.getInstance().toJson(filterSpecification))

    val cashFlowOverTimeFragment = CashFlowOverTimeFragment()
    cashFlowOverTimeFragment.arguments = args

    val incomeOverTimeFragment = IncomeOverTimeFragment()
    incomeOverTimeFragment.arguments = args

    val spendingOverTimeFragment = SpendingOverTimeFragment()
    spendingOverTimeFragment.arguments = args

    val ft = supportFragmentManager.beginTransaction()
    ft.add(R.id.container, cashFlowOverTimeFragment)
    ft.add(R.id.container, incomeOverTimeFragment)
    ft.add(R.id.container, spendingOverTimeFragment)
    ft.commit()
  }

  override fun getMenuResourceId(): Int {
    return R.menu.mint_action_menu_v4
  }

  override fun adjustActionBarMenu(menu: Menu) {
    menu.removeItem(R.id.menu_newtxn)
    menu.removeItem(R.id.search)
    menu.removeItem(R.id.menu_add_account) //Hide "add account" menu icon
  }

  public override fun setActionBarItemVisibility(itemId: Int, visible: Boolean) {
    if (actionBarMenu != null) {
      val menuItem = actionBarMenu.findItem(R.id.plus)
      menuItem?.isVisible = (true)
    }
  }

  override fun onBackPressed() {
    // As task root there is nothing beneath to return to. The overview screen is started
    // explicitly, tagged with this screen's tracking name as its parent, and this activity
    // finishes.
    if (isTaskRoot) {
      val intent = Intent()
      intent.setClassName(
        this,
        ApplicationMode.getInstance(this).getByFeature("Overview")
      )
      intent.putExtra("parent", getSegmentTrackingName())
      startActivity(intent)
      finish()
    } else {
      super.onBackPressed()
      // Here intent is this activity's launch intent. The page event is sent only when the caller
      // supplied a parent name.
      val corigin = intent.getStringExtra("parent")
      if (corigin != null) {
        Segment.getInstance().sendPageEvent(this, corigin, getSegmentTrackingName())
      }
    }
  }

  override fun getSegmentTrackingName(): String {
    return "cash_flow"
  }
}
