/*
 * Shows the cash-flow screen: a toolbar title that opens a month picker, above four fragments
 * stacked in one container that all receive the same filter spec as JSON. onCreate must run in
 * order. The view model is created before the toolbar so the starting month can be stored in it,
 * and the toolbar's views are found before the month selector attaches its click listener. The
 * view model holds the shared state: picking a month or restarting the activity writes to it, and
 * its month text drives the toolbar title. Back navigation opens the overview screen when this
 * activity is alone in its task; otherwise it reports a page event to the parent named in the
 * intent.
 */
package com.lorlemex.core.cashflow.mercury

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.cashflow.mercury.viewmodel.CashFlowViewModel
import com.lorlemex.core.comp.MonthSelector
import com.lorlemex.data.util.App
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Segment
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper

import java.util.Calendar
import java.util.Date
import java.util.Locale

class CashFlowActivity : MintBaseActivity(), MonthSelector.MonthSelectorListner {

    /**
     * Set in initViewModel and left null there when activity is null, so every use goes through a
     * safe call.
     */
    private var cashflowViewModel: CashFlowViewModel? = null
    private var toolbarTitle: TextView? = null
    private var titleContainer: ConstraintLayout? = null
    /**
     * Replaced by a new instance on each click of the title.
     */
    private var monthSelector: MonthSelector? = null
    private val ANIM_DURATION: Long = 300
    private var dropDownImage: ImageView? = null
    /**
     * Filled in addFragments only, so it stays null when the activity is recreated from saved
     * state.
     */
    private var filterSpecification: FilterSpec? = null

    private val navigationItemId: Int
        get() = R.id.mint_nav_cashflow

    override fun onCreate(savedInstanceState: Bundle?) {
        // Timing starts before super.onCreate so that base-class setup is included.
        PerformanceLogger.start(activity, "mercury-cashFlowL2")
        super.onCreate(savedInstanceState)

        initViewModel()
        initToolBar(savedInstanceState)
        initMonthSelector()
        // On recreation the fragment manager restores the four fragments itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            addFragments()
        }
        RateMyAppManager.getInstance().updateImpression("cashflow")
    }

    private fun initMonthSelector() {
        titleContainer?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(clickedView: View) {
                    // Turns the arrow to 180 degrees over ANIM_DURATION; toggleMonthDropdown turns
                    // it back to 0 once a month is chosen.
                    val ObjectAnimator = ObjectAnimator.ofFloat(
                        dropDownImage,
                        View.ROTATION,
                        180f
                    )
                    ObjectAnimator.duration = ANIM_DURATION
                    ObjectAnimator.start()

                    // Opens on the view model's selected date, or on today when none is set, and
                    // passes NUMBER_OF_MONTHS_SELECTOR (12).
                    monthSelector = MonthSelector(
                        this@CashFlowActivity,
                        CashFlowConstants.NUMBER_OF_MONTHS_SELECTOR,
                        cashflowViewModel?.getSelectedDate() ?: Date()
                    )
                    // A freshly built dialog fragment is neither visible nor added, so this shows
                    // it on every click.
                    if (monthSelector?.isVisible == false && (monthSelector?.isAdded == false)) {
                        monthSelector?.show(supportFragmentManager, monthSelector?.tag)
                    }
                }
            }
        )
    }

    private fun initToolBar(savedInstanceState: Bundle?) {
        val current_month = intent.getIntExtra("current_month", 0)

        // The extra counts months back from now, and negatives are clamped to 0, e.g. -2 becomes 0
        // and 3 means three months ago.
        val i = if (current_month < 0) 0 else current_month

        val isNavTabEnabled = App.getDelegate().supports(100001)

        // Inflates the layout through the wrapper, so the views looked up below exist only after
        // this call.
        NavigationLayoutWrapper(savedInstanceState)
            .wrap(
                this,
                R.layout.cash_flow_activity_v5,
                true,
                navigationItemId,
                !isNavTabEnabled,
                true
            )

        toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        titleContainer = findViewById<ConstraintLayout>(R.id.titleContainer)
        toolbarTitle?.text = getString(R.string.mintCashflow)

        // The action bar's own title is hidden because toolbarTitle shows it instead.
        supportActionBar?.setDisplayUseLogoEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        dropDownImage = titleContainer?.findViewById<ImageView>(R.id.dropdownImage)
        // Index and date are stored together; Calendar handles the year rollover, so i = 3 in
        // March gives a December date in the prior year.
        cashflowViewModel?.setMonthIndex(i)
        val c = Calendar.getInstance()
        c.add(Calendar.MONTH, -i)
        cashflowViewModel?.setSelectedDate(c.time)

        titleContainer?.visibility = View.VISIBLE
    }

    override fun onRestart() {
        super.onRestart()
        // On return to the screen, the stored month index is pushed back through forceUpdateMonth;
        // this is skipped if no month was ever set.
        if (cashflowViewModel?.monthIndex?.value != null) {
            cashflowViewModel?.forceUpdateMonth(cashflowViewModel?.monthIndex?.value!!)
        }
    }

    private fun initViewModel() {
        cashflowViewModel = if (activity != null) {
            ViewModelProvider(this).get(CashFlowViewModel::class.java)
        } else {
            null
        }
        // The observer is tied to this activity's lifecycle, and the title becomes the month text
        // followed by the lowercased cash-flow string, e.g. "March cashflow".
        cashflowViewModel?.montText?.observe(
            this,
            object : Observer<String?> {
                override fun onChanged(s: String?) {
                    // The check guards against updates that arrive before initToolBar has found
                    // the view, since the observer is registered first.
                    if (toolbarTitle != null) {
                        toolbarTitle?.text =
                            "$s ${getString(R.string.mintCashflow).lowercase(Locale.getDefault())}"
                    }
                }
            }
        )
    }

    /**
     * Fallback spec with range 4, used when the intent carries no filter_spec JSON.
     */
    private fun createFilterSpec(): FilterSpec {
        val filterSpec = FilterSpec()
        filterSpec.setRange(4)
        return filterSpec
    }

    private fun addFragments() {
        val filterSpecificationJson = intent.getStringExtra("filter_spec")
        // isEmpty covers both a missing extra and an empty string.
        filterSpecification = if (!TextUtils.isEmpty(filterSpecificationJson)) {
            GsonFactory.getInstance().fromJson(
                filterSpecificationJson,
                FilterSpec::class.java
            )
        } else {
            createFilterSpec()
        }
        // One bundle is shared by all four fragments, so each one receives the same serialized
        // spec.
        val bundle = Bundle()
        bundle.putString(
            "filterSpecArgs",
            GsonFactory.getInstance().toJson(filterSpecification)
        )

        val heroFragment = HeroFragment()
        heroFragment.arguments = bundle

        val CashFlowOverTimeFragment: CashFlowOverTimeFragment =
            CashFlowOverTimeFragment()
        CashFlowOverTimeFragment.arguments = bundle

        val incomeOverTimeFragment: IncomeOverTimeFragment = IncomeOverTimeFragment()
        incomeOverTimeFragment.arguments = bundle

        val spendingOverTimeFragment: SpendingOverTimeFragment =
            SpendingOverTimeFragment()
        spendingOverTimeFragment.arguments = bundle

        // All four fragments are added to the same container in one transaction, in this order.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, heroFragment)
        transaction.add(R.id.container, CashFlowOverTimeFragment)
        transaction.add(R.id.container, incomeOverTimeFragment)
        transaction.add(R.id.container, spendingOverTimeFragment)
        transaction.commit()
    }

    override fun getMenuResourceId(): Int {
        return R.menu.cashflow_menu_mercury
    }

    override fun setActionBarItemVisibility(itemId: Int, visible: Boolean) {
        if (actionBarMenu != null) {
            val menuItem = actionBarMenu.findItem(R.id.plus)
            if (menuItem != null) {
                menuItem.isVisible = true
            }
        }
    }

    override fun onBackPressed() {
        if (isTaskRoot) {
            // Nothing below this activity in the task, so open the overview screen instead.
            val intent = Intent()

            intent.setClassName(
                this,
                ApplicationMode.getInstance(this).getByFeature("Overview")
            )
            // This screen's tracking name goes to the overview screen as its "parent" extra.
            intent.putExtra("parent", getSegmentTrackingName())
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
            // A page event from the parent to this screen is sent only when the launching intent
            // named a parent.
            val parent = intent.getStringExtra("parent")
            if (parent != null) {
                Segment.getInstance().sendPageEvent(this, parent, getSegmentTrackingName())
            }
        }
    }

    override fun applyMercuryTheme(): Boolean {
        return true
    }

    /**
     * Stores the date, then the index, then turns the dropdown arrow back.
     */
    override fun onMonthSelected(monthIndex: Int, selectedDate: Date) {
        cashflowViewModel?.setSelectedDate(selectedDate)
        cashflowViewModel?.setMonthIndex(monthIndex)
        toggleMonthDropdown()
    }

    override fun toggleMonthDropdown() {
        val ObjectAnimator =
            ObjectAnimator.ofFloat(
                dropDownImage,
                View.ROTATION,
                0f
            )
        ObjectAnimator.duration = ANIM_DURATION
        ObjectAnimator.start()
    }

    /**
     * The Segment names use an underscore, while getTrackingName uses a space.
     */
    override fun getSegmentScopeArea(): String {
        return "cash_flow"
    }

    override fun getSegmentTrackingName(): String {
        return "cash_flow"
    }

    override fun getTrackingName(): String {
        return "cash flow"
    }
}
