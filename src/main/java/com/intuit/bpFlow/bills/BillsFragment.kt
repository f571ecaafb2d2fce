/*
 * Shows the user's bills in a RecyclerView, grouped under colored section headers, and reports
 * analytics about the list. On resume it registers an observer with BillsViewModelService and also
 * fetches the data directly. Both paths end in the private initList(BillsViewModel), which toggles
 * the empty view and calls the onBillsUpdate hook. It then builds the header-and-bill items on a
 * background thread and applies them to the adapter on the UI thread. The observer is unregistered
 * on pause, so pushed updates arrive only while the fragment is resumed.
 */
package com.intuit.bpFlow.bills

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.intuit.bpFlow.R
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator
import com.intuit.bpFlow.shared.AbstractFragment
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.DateSerializer
import com.intuit.service.Log
import com.intuit.service.Observer
import com.intuit.service.ServiceCaller
import com.lorlemex.core.provider.ToolTipView
import com.lorlemex.reports.Event
import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.nordeLio.ApplicationContext
import java.util.Date

open class BillsFragment : AbstractFragment(), ToolTipView.ToolTipCallBack {

    companion object {
        private val LOG_TAG = BillsFragment::class.java.simpleName
        val viewModelEventGson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Date::class.java, DateSerializer()).create()
    }

    /**
     * Stays null until the first item list is ready; initAdapter then fills it once from the
     * adapter getter and reuses it afterwards.
     */
    protected var mAdapter: ChronologicalListRecyclerViewAdapter? = null
    /**
     * Epoch milliseconds of the last list JSON report, written on the background thread in
     * initList; the starting value of zero makes the first load always report.
     */
    internal var lastReportTime: Long = 0

    /**
     * Sends every pushed BillsViewModel into the same rebuild used after a direct fetch.
     */
    private val billsObserver = object : Observer<BillsViewModel>() {
        override fun update(billsViewModel: BillsViewModel) {
            initList(billsViewModel)
        }
    }

    /**
     * Looked up again on each access; the cast throws if the view with this id is missing or is
     * not a RecyclerView.
     */
    open val recyclerView: RecyclerView
        get() = findViewInFragmentRootView<View>(R.id.bills_recycler_view) as RecyclerView

    open val addAccountClickListener: View.OnClickListener
        get() = View.OnClickListener { startAddAccount() }

    /**
     * Reads the "source" extra of the host activity's launch intent; null when detached or when
     * the extra is absent.
     */
    private val source: String?
        get() {
            val bundle = activity?.intent
            return if (bundle != null) bundle.getStringExtra("source") else null
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, so the screen-viewed event is sent as soon as the view is
        // created.
        trackSegmentOnScreenLoad()
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Subclasses may supply another layout, but it must still hold the recycler view and the
     * paymentItemsListNull layout looked up here.
     */
    open val layoutId: Int
        get() = R.layout.bills_tab

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Some layouts may lack the add link, so the click listener is attached only when the view
        // exists.
        val addAccount = findViewInFragmentRootView<View>(R.id.bills_add_a_bill_link)
        if (addAccount != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(addAccount, addAccountClickListener)
        }

        registerForContextMenu(recyclerView)

        val event = MixpanelEvent("bills list", source)
        val billsViewModelService = BillsViewModelService.getInstance(activity)
        val billsViewModel = billsViewModelService.getCachedData()
        // The count comes from cached data only, so it is null when nothing is cached yet; no
        // fetch starts here.
        event.addProp("number of bills", billsViewModel?.size())
        event.setShouldReportToIntuitAnalytics(true)
        Reporter.getInstance(activity).reportEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // register bills observer
        BillsViewModelService.getInstance(activity).register(billsObserver)
        initList()
        // Closes the "mercury-billsL2" performance measurement once loading of the list has begun.
        activity?.applicationContext?.let { context ->
            PerformanceLogger.end(context, "mercury-billsL2")
        }
    }

    override fun onPause() {
        super.onPause()
        // unregister bills observer
        BillsViewModelService.getInstance(activity).unregister(billsObserver)
    }

    /**
     * Called from the fetch failure callback; it returns early when detached because myActivity
     * and Reporter need a host activity.
     */
    private fun onFailure(exception: Exception?) {
        if (activity == null) {
            return
        }

        myActivity.showErrorMessage()
        val reporter = Reporter.getInstance(activity)
        val event = Event("error/get bills")
                .addProp("message", exception?.message)
        reporter.reportEvent(event)
        Log.e(LOG_TAG, exception)
    }

    /**
     * Inserts a Header each time a bill's section differs from the previous bill's, so grouping
     * depends on bills arriving sorted by section; a section that reappears later gets a second
     * header. Bills with a null section are left out. Header color is green if the first bill of
     * that section is paid, otherwise orange. Example: sections A, A, B give [Header A, bill,
     * bill, Header B, bill]; null input gives an empty list.
     */
    internal fun getListItems(billsViewModelList: List<BillViewModel>?): List<Any> {
        val listItems = ArrayList<Any>()
        if (billsViewModelList != null) {
            var currentSection: ChronologicalListRecyclerViewAdapter.Header? = null
            for (vm in billsViewModelList) {
                val displayName = vm.section
                if (displayName != null) {
                    if (currentSection == null || currentSection.displayName != displayName) {
                        currentSection = ChronologicalListRecyclerViewAdapter.Header(if (vm.isPaid)
                            R.color.green
                        else
                            R.color.orange, displayName)
                        listItems.add(currentSection)
                    }
                    listItems.add(vm)
                }
            }
        }

        return listItems
    }

    /**
     * Sends the count and the full JSON of the list in one event, flagged for Intuit analytics.
     */
    internal fun reportListJson(billsViewModelList: List<BillViewModel>) {
        val event = Event("Bills_View_Model")
        event.addProp("count", billsViewModelList.size)
        event.addProp("json", viewModelEventGson.toJson(billsViewModelList))
        event.setShouldReportToIntuitAnalytics(true)
        Reporter.getInstance(activity).reportEvent(event)
    }


    /**
     * The empty view is switched right away on the calling thread; only the report and the item
     * building move to the background.
     */
    private fun initList(billsViewModel: BillsViewModel) {
        val items = billsViewModel.billsList

        if (items.isEmpty()) {
            showEmptyCase()
        } else {
            hideEmptyCase()
        }

        onBillsUpdate(billsViewModel)

        ConcurrencyUtil.runOnBackground(object : Runnable {

            override fun run() {
                // report the list at most once an hour
                if (System.currentTimeMillis() - lastReportTime >= 3600000) {
                    reportListJson(items)
                    lastReportTime = System.currentTimeMillis()
                }
                val listItems = getListItems(items)

                ConcurrencyUtil.runOnUiThread(object : Runnable {

                    override fun run() {
                        // The fragment may have detached while the background work ran; in that
                        // case the built items are dropped.
                        if (activity == null) {
                            return
                        }

                        // The adapter is created and attached here, the first time items are
                        // ready, not when the view is inflated.
                        initAdapter()
                        mAdapter?.updateItemList(listItems)
                        mAdapter?.notifyDataSetChanged()
                    }
                })
            }
        })
    }

    /**
     * The !! throws if the layout has no paymentItemsListNull view; any override must keep the
     * empty view and the list visible in turn.
     */
    open fun hideEmptyCase() {
        val nullCase = findViewInFragmentRootView<View>(R.id.paymentItemsListNull) as LinearLayout?
        nullCase!!.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    open fun showEmptyCase() {
        val nullCase = findViewInFragmentRootView<View>(R.id.paymentItemsListNull) as LinearLayout?
        nullCase!!.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    /**
     * Fetches through the service; a success that arrives after the fragment is no longer added is
     * ignored, and a failure goes to onFailure.
     */
    open fun initList() {
        if (activity == null) {
            return
        }

        BillsViewModelService.getInstance(activity)
            .get(object : ServiceCaller<BillsViewModel> {
                override fun success(billsViewModel: BillsViewModel) {
                    if (isAdded) {
                        initList(billsViewModel)
                    }
                }

                override fun failure(exception: Exception) {
                    onFailure(exception)
                }
            })
    }

    /**
     * Sends a Segment page event and an engagement event, then asks the application context to
     * start the add-account flow with "source" and "parent" extras.
     */
    private fun startAddAccount() {
        try {
            activity?.baseContext?.let {
                Segment.getInstance()
                    .sendPageEvent(it, "fi_search", "all_bills")

                SegmentInOnePlace.trackContentEngagedV3(it,
                    "bills",
                    "all_bills",
                    "button/link",
                    "add|Connect an Account",
                    null,
                    null)
            }


            val bundle = Bundle()
            bundle.putString("source", "bills list")
            bundle.putString("parent", "all_bills")
            (activity?.applicationContext as ApplicationContext)
                    .startAddAccountActivity(activity, bundle, null)
        } catch (e: NoClassDefFoundError) {
            // If add-account classes cannot be loaded at runtime, it falls back to a VIEW intent
            // on an addAccount URI built from the package name.
            val addAccountAction = "mint://" + (activity?.packageName ?: null) + "/addAccount"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(addAccountAction))

            startActivity(intent)
        }

    }

    /**
     * Creates the adapter once and attaches it to the current RecyclerView; later calls reuse
     * mAdapter. The adapter getter builds
     * a new object on every access, so it must not be read again to update the list.
     */
    internal fun initAdapter() {
        val mRecyclerView = recyclerView
        if (mAdapter == null) {
            mAdapter = adapter
        }
        // The identity check reattaches the surviving mAdapter after the view is recreated,
        // because the new RecyclerView has no adapter; the layout manager is set only in that
        // case.
        if (mRecyclerView.adapter !== mAdapter) {
            mRecyclerView.layoutManager = LinearLayoutManager(activity)
            mRecyclerView.adapter = mAdapter
        }
    }

    /**
     * Each read builds a new anonymous adapter, and it needs the host activity to be a
     * BillsActivity, or the cast throws.
     */
    open val adapter: ChronologicalListRecyclerViewAdapter
        get() = object : ChronologicalListRecyclerViewAdapter(activity as BillsActivity) {

            override fun initListMemberViewHolder(listMemberViewHolder: ChronologicalListRecyclerViewAdapter.ListMemberViewHolder) {
                // The menu is filled inside the service callback using the bill found by the
                // holder's billId; nothing is added if the bill is missing or the activity has
                // detached, and failures are ignored.
                listMemberViewHolder.itemView.setOnCreateContextMenuListener { menu, view, menuInfo ->
                    BillsViewModelService.getInstance(activity)
                        .get(object : ServiceCaller<BillsViewModel> {

                            override fun success(billsViewModel: BillsViewModel) {
                                val bean = billsViewModel.getBeanByBillId(listMemberViewHolder.billId)
                                if (bean != null && activity != null) {
                                    (activity as BillsActivity).billsListContextMenu
                                        .onCreateContextMenu(menu, bean)
                                }
                            }

                            override fun failure(e: Exception?) {
                            }
                        })
                }
            }

            // A click opens bill details for the member's billId, then reports engagement labelled
            // "paid" for PAID and "due" for any other status; nothing is reported when the status
            // is null.
            override fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener? {
                return View.OnClickListener {
                    if (activity != null) {
                        activity?.startActivity(
                            BillDetailsActivityV2.getCreationIntent(
                                activity,
                                listMember.billId,
                                "bills"
                            )
                        )
                    }

                    val primaryStatus = listMember.status
                    if (primaryStatus != null) {
                        SegmentInOnePlace.trackContentEngagedV3(
                            activity,
                            "bills",
                            "all_bills",
                            "link",
                            "goto|bill",
                            if (primaryStatus == BillViewModel.Status.PAID) {
                                "paid"
                            } else {
                                "due"
                            }
                        )
                    }
                }
            }

            // Treats every member as a BillViewModel; it sets the report source to "bills list"
            // before running the bill's button runnable, which may be null.
            override fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener? {
                return View.OnClickListener {
                    val propertiesGenerator = ReportsPropertiesGenerator.getInstance(this@BillsFragment.context)
                    propertiesGenerator.setSource("bills list")
                    val runnable = (listMember as BillViewModel).getButtonActionRunnable(activity as Activity)
                    runnable?.run()
                }
            }
        }

    /**
     * The screen-viewed event is sent only when the launch extras carry "parent", which becomes
     * previous_page.
     */
    open fun trackSegmentOnScreenLoad() {
        val bundle = activity?.intent?.extras
        var parent: String? = null

        if (bundle != null) {
            parent = bundle.getString("parent")
        }

        if (parent != null) {
            val data = mutableMapOf(
                "scope_area" to "bills",
                "screen" to "all_bills",
                "action" to "viewed",
                "object" to "content",
                "ui_action" to "viewed",
                "ui_object" to "screen",
                "previous_page" to parent
            )
            SegmentInOnePlace.trackEvent(activity, data)
        }
    }

    /**
     * Closing a tooltip needs no action here.
     */
    override fun onToolTipClosed(toolTipView: ToolTipView?) {

    }

    /**
     * Hook called on each list update before the items are rebuilt; the default does nothing.
     */
    open fun onBillsUpdate(billsViewModel: BillsViewModel?) {
    }
}
