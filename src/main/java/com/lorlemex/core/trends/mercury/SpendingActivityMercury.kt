/*
 * Adapts the v4 spending screen to the Mercury style. It builds a SpendingViewModelMercury from
 * the transaction and category DAOs, supplies Mercury transaction, category and merchant tab
 * fragments, and drives a month dropdown. The view model's month index is the shared state: it is
 * seeded from the intent, changed by onMonthSelected, and observed to rewrite the title. Tab and
 * month choices are reported through Reporter, and the companion selectedMonth carries the last
 * chosen month abbreviation into each of those events.
 */
package com.lorlemex.core.trends.mercury

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lorlemex.core.R
import com.lorlemex.core.comp.MonthSelector
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.trends.v4.SpendingActivity
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SpendingActivityMercury : SpendingActivity(), MonthSelector.MonthSelectorListner {
    private var mSpendingViewModel: SpendingViewModelMercury? = null
    private var monthSelector: MonthSelector? = null
    /**
     * Number of months the dropdown offers, passed to MonthSelector.
     */
    private val maxMonths = 12
    /**
     * Card state of the last reported tab. getEventNameAndState writes it, and sendTrackEvents
     * reads it right after.
     */
    private var state: String = ""

    override fun getSearchBarTextcolor(): Int {
        return R.color.white
    }

    override fun getCloseButtonDrawable(): Int {
        return R.drawable.ic_close_white_26
    }

    companion object {
        /**
         * Because it lives in the companion, it is shared by all instances for the life of the
         * process. It starts as the current month's abbreviation, and Locale.US keeps that
         * abbreviation in English whatever the device language is.
         */
        var selectedMonth: String = SimpleDateFormat("MMM", Locale.US).format(Calendar.getInstance().time).toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Reporter.getInstance(this).reportEvent(
            Event("spendingL2MercuryViewed")
                .addProp("selectedMonth", selectedMonth)
        )
    }

    override fun checkIfSomeScreenToBeDisabled() {
        // Each disable flag removes both the fragment and its title, so the two lists stay aligned
        // by index. For example, with disable_transaction and disable_category both true only the
        // merchant tab remains, and because fewer than two screens are left the tab bar is hidden.
        if (intent != null && intent.getBooleanExtra("disable_transaction", false)) {
            fragmentsList.removeAll { it.javaClass == TransactionFragmentMercury::class.java }
            fragmentTitleList.removeAll(listOf(getString(R.string.mintTrends_transactions)))
        }
        if (intent != null && intent.getBooleanExtra("disable_category", false)) {
            fragmentsList.removeAll { it.javaClass == CategoryFragmentMercury::class.java }
            fragmentTitleList.removeAll(listOf(getString(R.string.mintTrends_categories)))
        }
        if (intent != null && intent.getBooleanExtra("disable_merchants", false)) {
            fragmentsList.removeAll { it.javaClass == MerchantFragmentMercury::class.java }
            fragmentTitleList.removeAll(listOf(getString(R.string.mintTrends_merchants)))
        }
        if (fragmentsList.size < 2) {
            findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
        }
    }

    override fun setTabLayout(appBarLayout: AppBarLayout) {
        LayoutInflater.from(this).inflate(R.layout.spending_tab_layout_mercury, appBarLayout)
    }

    override fun setSpendingViewModel(mTitle: TextView) {
        // Without an activity the view model stays null, and every later ?. call on it, including
        // the title observer registration, does nothing.
        mSpendingViewModel = if (activity != null) {
            val txnDao = TxnDao.getInstance()
            val categoryDao = CategoryDao.getInstance()
            val spendingViewModelFactory = SpendingViewModelFactoryMercury(txnDao, categoryDao)
            ViewModelProviders.of(this, spendingViewModelFactory).get(SpendingViewModelMercury::class.java)
        } else {
            null
        }
        val bundle = intent?.extras
        if (bundle != null) {
            // A missing current_month extra falls back to 0, which onMonthSelected treats as zero
            // months back from today.
            val monthIndex = bundle.getInt("current_month", 0)
            mSpendingViewModel?.setMonthIndex(monthIndex)
        }
        // Each change of the month index rewrites the title as the formatted start of the view
        // model's date range, followed by the Mercury label.
        mSpendingViewModel?.monthIndex?.observe(this, (object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                mTitle.text = "${monthDateFormat.format(
                    mSpendingViewModel?.
                    getRangeFilterSpec()?.startOfDateRangeInclusive ?: ""
                )} ${getString(R.string.mintTrends_mercury)}"
            }
        }))
    }

    override fun addTransactionFragment(): Fragment =
        TransactionFragmentMercury.newInstance(CardStateFragment.State.NULL)

    override fun addCategoryFragment(): Fragment =
        CategoryFragmentMercury.newInstance(CardStateFragment.State.NULL)

    override fun addMerchantFragment(): Fragment =
        MerchantFragmentMercury.newInstance(CardStateFragment.State.NULL)

    override fun initializeMonthSelector(titleContainer: View) {
        dropDownImage?.setImageResource(R.drawable.ic_arrow_down_white_mercury)
        // Each click rotates the arrow to 180 degrees and builds a fresh MonthSelector. The
        // selector starts from the current range start or, when there is none, from now.
        // toggleMonthDropdown turns the arrow back once a month is picked.
        findViewById<ConstraintLayout>(R.id.titleContainer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val objectAnimator = ObjectAnimator.ofFloat(dropDownImage, View.ROTATION, 180F)
                objectAnimator.duration = ANIM_DURATION
                objectAnimator.start()
                monthSelector = MonthSelector(
                    this@SpendingActivityMercury,
                    maxMonths,
                    mSpendingViewModel?.getRangeFilterSpec()?.startOfDateRangeInclusive ?: Date()
                )
                // The dialog is shown and the Segment engagement event is logged only when the
                // selector is neither visible nor already added.
                if (!(monthSelector?.isVisible)!! && !(monthSelector?.isAdded)!!) {
                    this@SpendingActivityMercury.monthSelector?.show(supportFragmentManager, monthSelector?.tag)
                    SegmentInOnePlace.trackEvent(
                        this@SpendingActivityMercury, "spendings", "monthly_spending", "engaged",
                        "content", null, "clicked", "dropdown", "month_filter", null,
                        null, null, null, null
                    )
                }
            }
        })
    }

    override fun sendTrackEvents(position: Int) {
        super.sendTrackEvents(position)
        // getEventNameAndState runs before addProp reads state. For positions 0 to 2 the state
        // property therefore carries that tab's card state, while any other position keeps
        // whatever state the previous call left.
        Reporter.getInstance(this).reportEvent(
            Event(getEventNameAndState( position))
                .addProp("state", state)
                .addProp("selectedMonth", selectedMonth))
    }

    private fun getEventNameAndState(position: Int): String {
        // Positions follow the order transactions, categories, merchants. For example, position 1
        // sets state to CategoryFragmentMercury.cardState and returns
        // spendingL2MercuryCategoriesTabViewed.
        when(position){
            0 -> {
                state = TransactionFragmentMercury.cardState
                return "spendingL2MercuryTransactionsTabViewed"
            }
            1 -> {
                state = CategoryFragmentMercury.cardState
                return "spendingL2MercuryCategoriesTabViewed"
            }
            2 -> {
                state = MerchantFragmentMercury.cardState
                return "spendingL2MercuryMerchantsTabViewed"
            }
            else -> return "NA | position = $position"
        }
    }

    override fun setActionBarItemVisibility(itemId: Int, visible: Boolean) {
        super.setActionBarItemVisibility(itemId, visible)
        actionBarMenu?.let {
            // After the base toggle, this resets the search icon to its white drawable to match
            // the Mercury bar.
            it.findItem(R.id.search)?.setIcon(R.drawable.ic_search_white)
        }
    }

    override fun onMonthSelected(month: Int, selectedDate: Date) {
        mSpendingViewModel?.setMonthIndex(month)
        toggleMonthDropdown()
        val monthInCalendar: Calendar = Calendar.getInstance()
        // month counts back from today. A value of 0 keeps the current month, and 3 gives the
        // abbreviation of the month three months earlier; the result replaces the shared
        // selectedMonth.
        monthInCalendar.add(Calendar.MONTH, -month)
        selectedMonth = SimpleDateFormat("MMM", Locale.US).format(monthInCalendar.time).toString()
        Reporter.getInstance(this).reportEvent(
            Event("spendingL2MercuryMonthSelectorClicked")
                .addProp("selectedMonth", selectedMonth))
    }

    override fun toggleMonthDropdown() {
        // Rotates the arrow back to 0 degrees, undoing the 180 degree turn made when the dropdown
        // opened.
        val objectAnimator = ObjectAnimator.ofFloat(dropDownImage, View.ROTATION, 0F)
        objectAnimator.duration = ANIM_DURATION
        objectAnimator.start()
    }

    /**
     * Trace name this screen returns to the base class for performance logging.
     */
    override fun getPerformanceLoggerTrackingName(): String = "mercury-spendingL2"

}
