/*
 * Hosts a two-tab pager of bills and payments under the app bar and reports screen and action
 * analytics. doOnCreate wraps the navigation layout, inflates the tab strip into the app bar and
 * links it both ways with the ViewPager. The tab listener keeps selectedTab current, and the add
 * menu action reads it to choose which analytics event to send before starting the add-account
 * flow. The extras set by the companion's creation intents decide which page events are sent on
 * tab selection and on back navigation.
 */
package com.intuit.bpFlow.bills

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.intuit.bpFlow.R
import com.intuit.bpFlow.shared.AbstractActivity
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.ApplicationContext
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.base.ActivityWithProgress

@Keep
open class BillsActivity : AbstractActivity(), ActivityWithProgress {
    /**
     * Context-menu selections are forwarded to this object in onContextItemSelected.
     */
    val billsListContextMenu = BillsListContextMenu(this)
    var viewPager: ViewPager? = null
    /**
     * 0 means the bills tab and 1 the payments tab; it starts at 0 and is only changed by the tab
     * listener.
     */
    var selectedTab = 0

    val segmentTrackingName: String
        get() = "all_bills"

    override fun getScreenName(): String = "bills list"

    /**
     * The dark icon is used when either theme check is true; with this class's overrides that is
     * whenever the parent would apply its mercury or V4 theme.
     */
    override fun doOnCreateOptionsMenu(menu: Menu) : Boolean {
        val addBillMenuItem = menu.add(Menu.NONE, R.id.menu_add_bill, Menu.NONE, R.string.mint_add_bill)
        if (applyMercuryTheme() || applyV4Theme()) {
            addBillMenuItem.setIcon(R.drawable.ic_action_add_dark)
        } else {
            addBillMenuItem.setIcon(R.drawable.ic_add_24dp)
        }
        addBillMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    /**
     * Only the add-bill item is handled here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_add_bill) {
            if (selectedTab == 0) {
                sendSegmentEventForAddBill()
            } else {
                sendSegmentEventForAddPayment()
            }
            startAddAccount()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The timer starts before super.onCreate, so the measured span also covers the base
        // class's creation work.
        PerformanceLogger.start(this, "mercury-billsL2")
        super.onCreate(savedInstanceState)
    }

    override fun doOnCreate(savedInstanceState: Bundle?) {
        // The layout is wrapped before super.doOnCreate, so the views that initTabs and
        // findViewById look up exist by then.
        NavigationLayoutWrapper(savedInstanceState).wrap(
                this, layoutId, true, R.id.mint_nav_bills, supportsBottomNav().not()
        )
        super.doOnCreate(savedInstanceState)
        title = getString(R.string.bills_title)
        val tabLayout = initTabs()
        // The cast throws if the layout has no view with this id.
        viewPager = findViewById<View>(R.id.pager) as ViewPager
        viewPager?.let { vp ->
            vp.adapter = getCurrentBillsAdapter()
            // The page listener moves the tab indicator on swipes, and the tab listener moves the
            // pager on taps, keeping the two in step.
            vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            tabLayout.addOnTabSelectedListener(getOnTabSelected(vp))
        }
    }

    open val layoutId: Int
        get() = R.layout.bills

    open fun getCurrentBillsAdapter() : FragmentPagerAdapter {
        return getPageAdapter()
    }

    /**
     * Only the visible page's fragment is resumed. Position 0 gives BillsFragment and any other
     * position gives PaymentsFragment. The count of 2 matches the two tabs that addTabs creates.
     */
    open fun getPageAdapter() : FragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0) BillsFragment() else PaymentsFragment()
        }

        override fun getCount(): Int {
            return 2
        }

    }

    /**
     * Any position other than 0 is recorded as 1, and a page event tagged for that tab is sent.
     */
    private fun getOnTabSelected(viewPager: ViewPager): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                if (tab.position == 0) {
                    selectedTab = 0
                    trackSegmentOnScreenLoad(BILLS_SEGMENT_EVENT_TAB_BILLS)
                } else {
                    selectedTab = 1
                    trackSegmentOnScreenLoad(BILLS_SEGMENT_EVENT_TAB_PAYMENTS)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
    }

    private fun initTabs() : TabLayout {
        val appBarLayout = findViewById<View>(R.id.appBarLayout) as AppBarLayout
        // The view is inflated with attachToRoot false and then added by hand, so the inflated
        // view itself comes back typed as a TabLayout.
        val tabLayout = LayoutInflater.from(this@BillsActivity).inflate(getTabLayout(), appBarLayout, false) as TabLayout
        appBarLayout.addView(tabLayout)
        addTabs(tabLayout)
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        return tabLayout
    }

    open fun addTabs(tabLayout: TabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText(BILLS_TAB_TEXT))
        tabLayout.addTab(tabLayout.newTab().setText(PAYMENTS_TAB_TEXT))
    }

    open fun getTabLayout() : Int {
        return R.layout.tab_layout_v4
    }

    private fun supportsBottomNav() = (applicationContext as ApplicationContext).supportBottomNav()

    private fun startAddAccount() {
        try {
            Segment.getInstance().sendPageEvent(this, "fi_search", segmentTrackingName)
            val bundle = Bundle().apply {
                this.putString(SOURCE, "bills list")
                this.putString(PARENT, segmentTrackingName)
            }
            (applicationContext as ApplicationContext).startAddAccountActivity(this as Activity, bundle, null)
        } catch (noClassDef: NoClassDefFoundError) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mint://" + packageName + "/addAccount")))
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        return billsListContextMenu.onContextItemSelected(item)
    }

    /**
     * The spinner is never shown on this screen.
     */
    override fun showProgressSpinner(show: Boolean) {}

    override fun onBackPressed() {
        // When nothing sits below this activity in the task, back opens the Overview screen
        // instead of leaving the app, and then this activity finishes.
        if(isTaskRoot) {
            // If no other activity in the application stack then start Overview screen
            val appContext = (applicationContext as ApplicationContext)
            val intent = Intent()
            val appMode = ApplicationMode.getInstance(this)
            intent.setClassName(this, appMode.getByFeature("Overview"))
            intent.putExtra(PARENT, segmentTrackingName)
            startActivity(intent)
            finish()
        } else {
            // pop current activity and navigate back to the activity at back of the stack
            super.onBackPressed()
            val parent = intent.getStringExtra(PARENT)
            val scope = intent.getStringExtra(SCOPE_AREA)
            // A scoped page event is only possible when both the parent and the scope extras were
            // supplied, as the four-argument creation intent does; otherwise an overview page
            // event is sent.
            if (parent != null && scope != null) {
                SegmentInOnePlace.trackPageEvent(this, segmentTrackingName, parent, scope, null)
            } else {
                Segment.getInstance().sendPageEvent(this, "overview", segmentTrackingName)
            }
        }
    }

    open fun sendSegmentEventForAddBill() {
        SegmentInOnePlace.trackContentEngagedV3(this, "bills", "all_bills", "icon",
                "add|add_account", "fi_connect", "started")
    }

    open fun sendSegmentEventForAddPayment() {
        SegmentInOnePlace.trackContentEngagedV3(this, "bills", BILLS_SEGMENT_EVENT_TAB_PAYMENTS, "icon",
                "add|add_account", "fi_connect", "started")
    }

    fun trackSegmentOnScreenLoad(pageExperience: String) {
        // Nothing is tracked unless the launching intent carried a parent extra.
        intent.extras?.run {
            getString(PARENT)?.let { source ->
                SegmentInOnePlace.trackPageEvent(this@BillsActivity, source, segmentTrackingName, "bills", pageExperience)
            }
        }
    }

    /**
     * Returning false hands the parent's mercury look to applyV4Theme below.
     */
    override fun applyMercuryTheme(): Boolean {
        return false
    }

    // The mercury theme of the parent also counts as the V4 theme
    override fun applyV4Theme(): Boolean {
        return super.applyMercuryTheme() || super.applyV4Theme()
    }

    companion object {
        private val LOG_TAG = BillsActivity::class.java.simpleName

        private const val BILLS_TAB_TEXT = "BILLS"
        private const val PAYMENTS_TAB_TEXT = "PAYMENTS"
        private const val BILLS_SEGMENT_EVENT_TAB_BILLS = "bills"
        private const val BILLS_SEGMENT_EVENT_TAB_PAYMENTS = "payments"

        private const val SOURCE = "source"
        private const val PARENT = "parent"
        private const val SCOPE_AREA = "scope_area"
        private const val PARENT_VALUE = "all_bills"
        private const val SCREEN = "screen"
        /**
         * Get the creation intent for [BillsActivity]
         * @param activity The context from which we are start the activity
         * @param source The name of the source to put into the bundle
         * @return The creation Intent
         */
        fun getCreationIntent(activity: Context, source: String): Intent {
            // The parent and screen extras are both set to "all_bills", and no scope extra is
            // added, so back navigation from an activity started this way sends the overview page
            // event.
            val intent = Intent(getBillsAction(activity))
            intent.putExtra(SOURCE, source)
            intent.putExtra(PARENT, PARENT_VALUE)
            intent.putExtra(SCREEN, PARENT_VALUE)
            return intent
        }

        /**
         * Supplies the scope extra that, together with the parent, lets back navigation send a
         * scoped page event.
         */
        fun getCreationIntent(activity: Context, source: String, parentScreen: String, scopeArea: String): Intent {
            val intent = Intent(getBillsAction(activity))
            intent.putExtra(SOURCE, source)
            intent.putExtra(PARENT, parentScreen)
            intent.putExtra(SCOPE_AREA, scopeArea)
            intent.putExtra(SCREEN, PARENT_VALUE)
            return intent
        }

        /**
         * The action is the same string whatever context is passed.
         */
        private fun getBillsAction(activity: Context) : String{
            return "com.lorlemex.bills.mercury"
        }
    }
}
