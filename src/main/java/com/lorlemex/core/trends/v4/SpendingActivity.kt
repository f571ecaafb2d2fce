/*
 * Hosts a three-tab spending screen (transactions, categories, merchants) in a ViewPager, under a
 * toolbar title that shows the selected month with a drop-down month picker. onCreate builds the
 * layout, attaches a view-model observer that rewrites the title, and installs the pager adapter.
 * It then fills the parallel fragment and title lists that the adapter reads, and finally tells
 * the pager to re-query them. Subclasses change the tabs through the open factory methods and
 * checkIfSomeScreenToBeDisabled. Performance timing starts in onCreate and ends in onResume.
 */
package com.lorlemex.core.trends.v4

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import java.text.SimpleDateFormat

open class SpendingActivity : MintBaseActivity(), SpendingMonthSelector.DismissListener {

    private var mDropDown: ImageView? = null
    private var spendingMonthSelector: SpendingMonthSelector? = null
    private var spendingViewModel: SpendingViewModel? = null

    /**
     * fragmentsList and fragmentTitleList are parallel: index i of each forms tab i. safeAdd keeps
     * them aligned, and the adapter reads them on every call instead of copying them.
     */
    open val fragmentsList: MutableList<Fragment> = ArrayList()
    open val fragmentTitleList: MutableList<String> = ArrayList()
    protected val ANIM_DURATION: Long = 300

    /**
     * "MMMM" gives the full month name in the default locale, for example "March".
     */
    protected val monthDateFormat = SimpleDateFormat("MMMM")

    protected var dropDownImage: ImageView?
        get() = mDropDown
        set(dropDown) {
            this.mDropDown = dropDown
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starting the timer before super.onCreate puts layout inflation inside the measured span;
        // onResume closes it.
        PerformanceLogger.start(this@SpendingActivity, getPerformanceLoggerTrackingName())
        super.onCreate(savedInstanceState)

        NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.spending_activity_v4)

        setTabLayout(findViewById<View>(R.id.appBarLayout) as AppBarLayout)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        val mTitleContainer = findViewById<View>(R.id.titleContainer) as ConstraintLayout
        val mTitle = mTitleContainer.findViewById<View>(R.id.toolbarTitle) as TextView
        mDropDown = mTitleContainer.findViewById<ImageView>(R.id.dropdownImage)
        mTitleContainer.visibility = View.VISIBLE

        setSpendingViewModel(mTitle)
        initViewPager()

        // After clearing, the three safeAdd calls give the fixed order Transactions=0,
        // Categories=1, Merchants=2. sendTrackEvents and the deep link below both rely on these
        // positions.
        fragmentsList.clear()
        fragmentTitleList.clear()

        safeAdd(addTransactionFragment(), getString(R.string.mintTrends_transactions))
        safeAdd(addCategoryFragment(), getString(R.string.mintTrends_categories))
        safeAdd(addMerchantFragment(), getString(R.string.mintTrends_merchants))

        // This hook runs after the lists are filled and before notifyDataSetChanged, so any
        // entries a subclass removes are left out of the count the pager sees.
        checkIfSomeScreenToBeDisabled()

        val pager = findViewById<ViewPager>(R.id.spendingContentView)
        // The adapter was installed in initViewPager while the lists were still empty; this call
        // makes the pager re-read getCount and build its pages.
        pager.adapter?.notifyDataSetChanged()

        initializeMonthSelector(mTitleContainer)

        // deep-linking
        val bundle = intent?.extras
        // Only the value "categories" is handled, and it selects index 1. Any other value, or no
        // extra at all, leaves the pager on tab 0.
        bundle?.getString("spending_section")?.let { deepLink ->
            if (deepLink == "categories") {
                findViewById<ViewPager>(R.id.spendingContentView).currentItem = 1
            }
        }
    }

    protected open fun initializeMonthSelector(mTitleContainer: View) {
        spendingMonthSelector = SpendingMonthSelector(this@SpendingActivity)
        mTitleContainer.setOnClickListener {
            // Opening rotates the arrow to 180 degrees; toggleDropdown later animates it back to
            // 0.
            val dropdownarrow = ObjectAnimator.ofFloat(dropDownImage, View.ROTATION
, 180f)
            dropdownarrow.duration = ANIM_DURATION
            dropdownarrow.start()
            // The selector is shown only when it is neither visible nor already added, so repeated
            // taps do not stack a second copy of the dialog.
            if (spendingMonthSelector?.isVisible == false && spendingMonthSelector?.isAdded == false) {
                spendingMonthSelector?.show(supportFragmentManager, spendingMonthSelector?.tag)
                SegmentInOnePlace.trackEvent(
                    this@SpendingActivity, "spendings", "monthly_spending", "engaged", "content",
                    null, "clicked", "dropdown", "month_filter", null, null, null, null, null
                )

            }
        }
    }

    protected open fun setTabLayout(appBarLayout: AppBarLayout) {
        LayoutInflater.from(this).inflate(R.layout.spending_tab_layout, appBarLayout)
    }

    protected open fun setSpendingViewModel(mTitle: TextView) {
        // When activity is null the view model stays null, no observer is attached, and the title
        // is never filled in.
        spendingViewModel = if (activity != null) ViewModelProviders.of(
            this@SpendingActivity,
            SpendingViewModelFactory(TxnDao.getInstance(), CategoryDao.getInstance())
        )
            .get(SpendingViewModel::class.java) else null
        spendingViewModel?.monthIndex
            ?.observe(this
            ) {
                // Each monthIndex emission rebuilds the title from the start of the current range
                // filter spec. For a March range the result is "March" + ' ' + the trends string.
                mTitle.text = StringBuilder().append(
                    monthDateFormat.format(
                        (spendingViewModel as SpendingViewModel).getRangeFilterSpec()?.startOfDateRangeInclusive
                            ?: "")
                )
                    .append(' ')
                    .append(getString(R.string.mintTrends))
                    .toString()
            }
    }

    protected open fun addTransactionFragment(): Fragment =
        TransactionFragment.newInstance(CardStateFragment.State.NULL)

    protected open fun addCategoryFragment(): Fragment =
        CategoryFragment.newInstance(CardStateFragment.State.NULL)

    protected open fun addMerchantFragment(): Fragment =
        MerchantFragment.newInstance(CardStateFragment.State.NULL)

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
     * state; the other pages stop at started.
     */
    private fun getAdapter(): FragmentStatePagerAdapter = object : FragmentStatePagerAdapter (supportFragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragmentsList[position]
            }

            override fun getCount(): Int {
                return fragmentsList.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return fragmentTitleList[position]
            }

            // Returning POSITION_UNCHANGED keeps the pages already built in place after
            // notifyDataSetChanged. Replacing a fragment at an existing index therefore does not
            // swap the page shown.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_UNCHANGED
            }
    }

    private fun initViewPager() {
        findViewById<ViewPager>(R.id.spendingContentView).adapter = getAdapter()
        // With three pages, a limit of 2 keeps every page alive from any position.
        findViewById<ViewPager>(R.id.spendingContentView).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.spendingContentView)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageSelected(position: Int) = sendTrackEvents(position)

                /*No Op */
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageScrollStateChanged(state: Int) = Unit

            })
        findViewById<ViewPager>(R.id.spendingContentView).setCurrentItem(0, false)
        // The tabs take their labels from getPageTitle, and tab selection stays in sync with
        // swipes.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.spendingContentView))
    }

    /**
     * Positions map to page names by the fixed tab order; any other position sends no event.
     */
    protected open fun sendTrackEvents(position: Int) {
        when (position) {
            0 -> {
                SegmentInOnePlace.trackPageEvent(
                    activity,
                    "monthly_spending",
                    "monthly_spending",
                    "spendings",
                    "Transactions"
                )
            }
            1 -> {
                SegmentInOnePlace.trackPageEvent(
                    activity,
                    "monthly_spending",
                    "monthly_spending",
                    "spendings",
                    "Categories"
                )
            }
            2 -> {
                SegmentInOnePlace.trackPageEvent(
                    activity,
                    "monthly_spending",
                    "monthly_spending",
                    "spendings",
                    "Merchants"
                )
            }
            else -> {

            }
        }
    }


    /**
     * The default does nothing; subclasses override it to drop entries from both lists.
     */
    open fun checkIfSomeScreenToBeDisabled() {
        //stub
    }

    /**
     * Any fragment of the same runtime class and any equal title are removed, then the new pair is
     * appended at the end. For example, adding a new category fragment to [Txn, Cat] gives [Txn,
     * Cat'].
     */
    private fun safeAdd(fragmentToAdd: Fragment, title: String) {
        fragmentsList.removeAll { it.javaClass == fragmentToAdd.javaClass }
        fragmentTitleList.removeAll(listOf(title))
        fragmentsList.add(fragmentToAdd)
        fragmentTitleList.add(title)
    }

    override fun getMenuResourceId(): Int {
        return R.menu.mint_action_menu_v4
    }

    override fun adjustActionBarMenu(menu: Menu) {
        menu.removeItem(R.id.menu_newtxn)
        menu.removeItem(R.id.menu_add_account)
    }

    override fun getSearchBarTextcolor(): Int {
        return R.color.vulcan
    }

    /**
     * The arguments are ignored; every call hides the plus item.
     */
    override fun setActionBarItemVisibility(itemId: Int, isVisible: Boolean) {
        actionBarMenu?.findItem(R.id.plus)?.isVisible = false
    }

    /**
     * Animates the arrow back to 0 degrees, undoing the 180-degree turn made when the title is
     * clicked.
     */
    override fun toggleDropdown() {
        val dropDownImage = ObjectAnimator.ofFloat(mDropDown, View.ROTATION, 0f)
        dropDownImage.duration = ANIM_DURATION
        dropDownImage.start()
    }

    override fun getSegmentTrackingName(): String {
        return "monthly_spending"
    }

    override fun getSegmentScopeArea(): String {
        return "spendings"
    }

    override fun onResume() {
        super.onResume()
        // Closes the timing span opened in onCreate under the same tracking name.
        PerformanceLogger.end(this@SpendingActivity, getPerformanceLoggerTrackingName())
    }

    /**
     * Returns the name for tracking performance logs.
     */
    protected open fun getPerformanceLoggerTrackingName() = "spendingL2"

    override fun applyMercuryTheme() = true
}
