/*
 * Draws the bills card of an insights screen by overriding the zero, null and data state hooks of
 * MSDynamicCardFragment for the insight, content and action areas of its layout. Each hook clears
 * its container and inflates a replacement. Bill rows come either from a fixed sample list (zero
 * state) or from JSON in insight.context parsed into BillViewModel objects. getListItems groups
 * these rows under section headers, and they are shown through one adapter cached in mAdapter.
 * Taps open the bills list, bill details or add-provider screens and report events;
 * dataStateContent nulls mAdapter so that getAdapter builds a clickable adapter for real data.
 */
package com.lorlemex.core.ms.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.intuit.bp.model.bills.Bill
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.bills.BillsActivity
import com.intuit.bpFlow.bills.ChronologicalListRecyclerViewAdapter
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelConstructor
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.core.R
import com.lorlemex.core.comp.RecyclerViewDividerItemDecorator
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Actions
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Cta
import com.lorlemex.data.ms.model.Mobile
import com.lorlemex.data.ms.model.UIMetaData
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP
import org.joda.time.LocalDate
import java.util.Date
import java.util.Locale

class MSBillsFragment : MSDynamicCardFragment() {

    /**
     * Shared by zeroStateContent and dataStateContent. Once set, getAdapter returns it unchanged,
     * so the isItemClickable flag only matters when the adapter is created.
     */
    private var mAdapter: ChronologicalListRecyclerViewAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must hold insightState and contentState, with contentTitle, contentHolder and
        // actionHolder inside contentState. Every hook looks these up through view!!, so the hooks
        // must run after this returns and before the view is destroyed, or view!! throws.
        return inflater.inflate(R.layout.ms_listview_2_layout, container, false)
    }

    override fun setBackground(position: Int) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).setBackgroundResource(getBackgroundResource(position))
    }

    override fun zeroStateInsight(state: State, stateView: MSFactory.StateView) {
        // Clearing first keeps repeated renders from stacking zero-state views on top of earlier
        // content.
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        // With attachToRoot true, inflate returns the insightState container rather than the
        // inflated child, so the findViewById calls below search the whole container.
        val zeroView = layoutInflater.inflate(R.layout.ms_insight_zero_state_view,
                view!!.findViewById<RelativeLayout>(R.id.insightState), true)
        with(zeroView) {
            findViewById<ImageView>(R.id.zeroStateIcon).setImageResource(stateView.icon)
            findViewById<TextView>(R.id.zeroStateTitle).setText(stateView.title)
            findViewById<TextView>(R.id.zeroStateSubtitle).setText(stateView.subTitle)
            findViewById<Button>(R.id.zeroStateButton).setText(stateView.buttonLabel)
            // The tap opens the add-provider flow, reports MSInsightCardTapped with the button
            // label, and sends a separate "card" click event.
            findViewById<Button>(R.id.zeroStateButton).setOnClickListener {
                navigateToAddProvider("MSInsightCardTapped",
                        findViewById<Button>(R.id.zeroStateButton).text.toString())
                sendClickEvent("card")
            }
        }
    }

    override fun zeroStateContent(state: State, stateView: MSFactory.StateView) {
        // The zero state takes its title from the stateView string resource, whereas the null and
        // data states use context.title from the insight.
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).setText(stateView.contentTitle)
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).removeAllViews()
        val zeroView = layoutInflater.inflate(R.layout.ms_list_view_2_zero_view,
                view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder), true)
        zeroView.findViewById<RecyclerView>(R.id.listView2).addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        zeroView.findViewById<RecyclerView>(R.id.listView2).setHasFixedSize(true)
        zeroView.findViewById<RecyclerView>(R.id.listView2).layoutManager = LinearLayoutManager(activity)
        zeroView.findViewById<RecyclerView>(R.id.listView2).itemAnimator = DefaultItemAnimator()
        zeroView.findViewById<RecyclerView>(R.id.listView2).isNestedScrollingEnabled = false
        // If an adapter is already cached, the same instance is reused and only its item list is
        // replaced.
        mAdapter = getAdapter(false)
        // The two sample bills share the section "Due", so getListItems yields three items: one
        // Due header followed by the two bills.
        mAdapter?.itemList = getListItems(getZeroStateContent().billsList)
        zeroView.findViewById<RecyclerView>(R.id.listView2).adapter = mAdapter
        zeroView.findViewById<TextView>(R.id.zeroStateContentMsg).setText(stateView.contentMsg)
    }

    override fun zeroStateAction(state: State, context: Context) {
        // Only the zero state hides the action area; renderActionView sets it back to VISIBLE for
        // the null and data states.
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).visibility = View.GONE
    }

    override fun nullStateInsight(state: State, stateView: MSFactory.StateView) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        // The card view is built from the base class's insight. A tap opens the full bills list
        // with a null action property.
        view!!.findViewById<RelativeLayout>(R.id.insightState).addView(MSInsightView(context,
                stateView.icon,
                insight,
                View.OnClickListener {
                    navigateToAllBills("MSInsightCardTapped", null)
                    sendClickEvent("card")
                }
        ))
    }


    override fun nullStateContent(state: State, stateView: MSFactory.StateView, context: Context) {
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text = context.title
        // Removing the old children lets the null view replace whatever an earlier state left in
        // contentHolder.
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).removeAllViews()
        val nullView = layoutInflater.inflate(R.layout.ms_list_view_2_null_view,
                view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder), true)
        nullView.findViewById<ImageView>(R.id.nullStateImage).setImageResource(stateView.contentImage)
        nullView.findViewById<TextView>(R.id.nullStateContent).setText(stateView.contentMsg)
    }

    override fun nullStateAction(state: State, context: Context) {
        renderActionView(state, context)
    }

    override fun updateView() {
    }


    override fun dataStateInsight(state: State, stateView: MSFactory.StateView) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        view!!.findViewById<RelativeLayout>(R.id.insightState).addView(MSInsightView(context,
                stateView.icon,
                insight,
                View.OnClickListener {
                    navigateToAllBills("MSInsightCardTapped", null)
                    sendClickEvent("card")
                }
        ))
    }

    override fun dataStateContent(state: State, context: Context) {
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text = context.title
        val dataSet = context.dataSet
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).removeAllViews()
        // Dropping the cache makes the getAdapter call below build a new clickable adapter, not
        // reuse a non-clickable zero-state one.
        mAdapter = null
        // dataSet and each viewType are force-unwrapped, so the insight context must supply both
        // or this throws. Every supported entry gets its own RecyclerView, and each one is filled
        // from getDataStateContent, which reads all data sets of the insight.
        dataSet!!.forEach { data ->
            val contentHolder = MSFactory.layoutMapper(data.viewType!!)
            // layoutMapper returns -1 for view types it has no layout for; those entries are only
            // logged and get no view.
            if (contentHolder != -1) {
                // The layout's root must be a RecyclerView for the cast to succeed. Because
                // attachToRoot is false, the view is added to contentHolder explicitly below.
                val tempView: RecyclerView = layoutInflater.inflate(contentHolder,
                        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder), false) as RecyclerView
                tempView.addItemDecoration(RecyclerViewDividerItemDecorator(
                        ContextCompat.getDrawable(activity!!, R.drawable.recyclerview_item_divider) as Drawable))
                tempView.setHasFixedSize(true)
                tempView.layoutManager = LinearLayoutManager(activity)
                tempView.itemAnimator = DefaultItemAnimator()
                tempView.isNestedScrollingEnabled = false
                mAdapter = getAdapter(true)
                mAdapter?.itemList = getListItems(getDataStateContent().billsList)
                tempView.adapter = mAdapter
                view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).addView(tempView)
            } else {
                Log.d(MintSights.TAG, "unsupported layout for id=${data.viewType}")
            }
        }
    }

    override fun dataStateNullContent(state: State, context: Context) {
        // The mapped stateView supplies only the image here; the message is always the fixed bills
        // data-null string.
        val stateView = MSFactory.uiStateMapper(insight?.insightType.toString(), state)
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text = context.title
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).removeAllViews()
        val nullView = layoutInflater.inflate(R.layout.ms_list_view_1_null_view,
                view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder), true)
        nullView.findViewById<ImageView>(R.id.nullStateImage).setImageResource(stateView.contentImage)
        nullView.findViewById<TextView>(R.id.nullStateContent).setText(R.string.ms_bills_data_null_content_message)
    }

    override fun dataStateAction(state: State, context: Context) {
        renderActionView(state, context)
    }

    /**
     * Render action view.
     */
    private fun renderActionView(state: State, context: Context) {
        // Null or empty actions fall back to getDefaultAction, which returns one entry, so
        // actionList[0] always exists below.
        val actionList = context.actions.let { if (it == null || it.isEmpty()) getDefaultAction(state) else it }
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).removeAllViews()
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).visibility = View.VISIBLE
        val actionView = layoutInflater.inflate(R.layout.ms_content_state_action_view, view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder), true)
        with(actionView) {
            findViewById<Button>(R.id.primaryButton).text = actionList[0].text
            findViewById<Button>(R.id.primaryButton).setOnClickListener {
                // Only the first action and its first mobile entry are consulted. The href must
                // match one of the two string resources; any other href makes the tap do nothing.
                val mobile = actionList[0].cta?.mobile
                if (mobile != null && mobile.isNotEmpty()) {
                    if (TextUtils.equals(mobile[0].href, getString(R.string.ms_bills_content_data_action_href))) {
                        navigateToAllBills("MSCTATapped", findViewById<Button>(R.id.primaryButton).text.toString())
                        sendCtaClickEvent(findViewById<Button>(R.id.primaryButton).text.toString())
                    } else if (TextUtils.equals(mobile[0].href, getString(R.string.ms_link_an_account_action_href))) {
                        navigateToAddProvider("MSCTATapped", findViewById<Button>(R.id.primaryButton).text.toString())
                        sendCtaClickEvent(findViewById<Button>(R.id.primaryButton).text.toString())
                    }
                }
            }
        }
    }

    private fun navigateToAddProvider(event: String, action: String) {
        // FDP users get FDPAddProviderActivity, and everyone else gets the search-based provider
        // screen; both receive the SPLUNK tracking name.
        if (FDP.getInstance().isUser(activity)) {
            FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
        } else {
            SearchProviderActivity.start(activity, this, getTrackingName(Reporter.Type.SPLUNK))
        }
        // The event is reported after the screen is started, with the caller's event name and the
        // tapped label as action.
        Reporter.getInstance(activity).reportEvent(Event(event)
                .addProp("action", action)
                .addProp("page", getTrackingName(Reporter.Type.SPLUNK)))
    }

    private fun navigateToAllBills(event: String, action: String?) {
        // activity!! throws if the fragment is detached when this runs.
        startActivity(BillsActivity.getCreationIntent(activity!!.applicationContext, getTrackingName(Reporter.Type.SPLUNK)))
        Reporter.getInstance(activity)
                .reportEvent(Event(event)
                        .addProp("action", action)
                        .addProp("page", getTrackingName(Reporter.Type.SPLUNK)))
    }


    /**
     * The adapter is created once and cached in mAdapter. Later calls return it unchanged until
     * dataStateContent clears it, so the data state's bills get a clickable adapter.
     */
    private fun getAdapter(isItemClickable: Boolean): ChronologicalListRecyclerViewAdapter {
        // An anonymous subclass hides each row's own divider, because the RecyclerViews get
        // divider decorations when they are set up.
        if (mAdapter == null) return object : ChronologicalListRecyclerViewAdapter(activity!!, isItemClickable) {
            override fun initListMemberViewHolder(listMemberViewHolder: ListMemberViewHolder) {
                listMemberViewHolder.dividerView.visibility = View.GONE
            }

            override fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener {
                return View.OnClickListener {
                    // Opens the bill's details with source "Bills". In the data state, billId
                    // comes only from a "self" cta link in the insight data.
                    startActivity(BillDetailsActivityV2.getCreationIntent(activity, listMember.billId, "Bills"))
                    Reporter.getInstance(activity).reportEvent(Event("MSContentListTapped").addProp("action", listMember.billId))
                    sendClickEvent("content_below_card")
                }
            }

            override fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener {
                return View.OnClickListener {
                    // Loads the service's BillsViewModel asynchronously and looks the tapped bill
                    // up in it by billId, not in the locally built list. isAdded guards against
                    // the fragment having been detached before the callback ran. Failures are
                    // ignored, so a failed load leaves the tap without effect.
                    BillsViewModelService.getInstance(activity).get(object : ServiceCaller<BillsViewModel> {
                        override fun success(billsViewModel: BillsViewModel) {
                            if (isAdded) {
                                val billViewModel = billsViewModel.getBeanByBillId(listMember.billId)
                                if (billViewModel != null) {
                                    ReportsPropertiesGenerator.getInstance(context).setSource("Bills")
                                    billViewModel.getButtonActionRunnable(activity!!)?.run()
                                    sendClickEvent("content_below_card")
                                }
                            }
                        }

                        override fun failure(exception: Exception) {
                        }
                    })
                }
            }
        }
        else return mAdapter as ChronologicalListRecyclerViewAdapter
    }

    /**
     * Flattens bills into adapter items, skipping bills with no section. A Header is inserted
     * whenever the section differs from the previous one, so input order matters: sections Late,
     * Due, Late produce three headers. "Late" headers are red and all others orange.
     */
    private fun getListItems(billViewModelList: List<BillViewModel>?): List<Any> {
        val listItems = ArrayList<Any>()
        if (billViewModelList != null) {
            var header: ChronologicalListRecyclerViewAdapter.Header? = null
            for (bean in billViewModelList) {
                if (bean.section == null) {
                    continue
                }
                if (header == null || header.displayName != bean.section) {
                    header = ChronologicalListRecyclerViewAdapter.Header(
                            if (TextUtils.equals(bean.section, "Late")) R.color.red else R.color.orange,
                            bean.section ?: "")
                    listItems.add(header)
                }

                listItems.add(bean)
            }
        }
        return listItems
    }

    private fun getDataStateContent(): BillsViewModel {
        // Today is formatted and then parsed with the same pattern, which drops the time of day.
        // Due dates, parsed with that pattern too, are therefore compared by calendar day in the
        // default time zone.
        val gson = GsonBuilder().create()
        val context: Context = gson.fromJson(insight?.context, Context::class.java)
        val billsViewModel = BillsViewModel()
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = sdf.parse(sdf.format(Date()))
        // Inside the nested lambdas, return@forEach targets the innermost forEach, so it skips
        // only the current datum and that bill is never added.
        context.dataSet?.forEach { dataSet ->
            dataSet.data?.forEach { datum ->
                val billViewModel = BillViewModel()
                billViewModel.name = datum.ui?.data?.r01C1?.toString()
                billViewModel.textColor = R.color.charcoal_gray
                val displayAmount = datum.ui?.data?.r1C2?.toString()?.toDouble() ?: 0.0
                if (displayAmount.isNaN()) {
                    return@forEach
                }
                billViewModel.displayAmount = displayAmount
                val uiMetaData = datum.ui?.metaData
                // When metaData is null this whole block is skipped, so the bill is added without
                // a section, and getListItems later leaves it out.
                uiMetaData?.let { metaData ->
                    val dueDateStr = metaData.dueDate
                    // An empty due date, or the literal text "null", drops the bill.
                    if (TextUtils.isEmpty(dueDateStr) ||
                            TextUtils.equals(dueDateStr, "null")) {
                        return@forEach
                    }
                    billViewModel.displayDate = sdf.parse(dueDateStr)
                    billViewModel.section = compareDate(date, billViewModel.displayDate)
                    // getCta returns either MARK_AS_PAID or null, so bills whose status is FULL or
                    // that are payable are dropped here. Every bill kept past this point is a
                    // mark-as-paid row.
                    val cta = getCta(metaData)
                    if (TextUtils.isEmpty(cta)) {
                        return@forEach
                    }
                    if (TextUtils.equals(cta, BillsViewModelConstructor.MARK_AS_PAID)) {
                        billViewModel.cta = cta
                        billViewModel.buttonText = cta
                        billViewModel.buttonAction = BillViewModel.ButtonAction.MARK_AS_APID
                    }
                }
                datum.ui?.data?.cta?.mobile?.let { it ->
                    if (it.isNotEmpty()) {
                        it.forEach { ctaEntity ->
                            if (TextUtils.equals(ctaEntity.rel, "self")) {
                                val url = Uri.parse(ctaEntity.href)
                                billViewModel.billId = url?.path?.removePrefix("/")
                            }
                        }
                    }

                }
                billsViewModel.add(billViewModel)
            }
        }
        return billsViewModel
    }

    private fun getZeroStateContent(): BillsViewModel {
        // Builds sample content for users without data: two fixed bills, both due on the first day
        // of next month, each with a mark-as-paid label.
        val billsViewModel = BillsViewModel()
        val date = getFirstDayOfNextMonth()
        val billViewModel = BillViewModel()
        billViewModel.name = "Rent"
        billViewModel.section = "Due"
        billViewModel.textColor = R.color.charcoal_gray
        billViewModel.displayDate = date
        billViewModel.displayAmount = 1000.00
        billViewModel.cta = getString(R.string.ms_bills_content_mark_as_paid_button_label)
        billsViewModel.add(billViewModel)
        val billViewModel2 = BillViewModel()
        billViewModel2.name = "Internet Service"
        billViewModel2.section = "Due"
        billViewModel2.textColor = R.color.charcoal_gray
        billViewModel2.displayDate = date
        billViewModel2.displayAmount = 1200.00
        billViewModel2.cta = getString(R.string.ms_bills_content_mark_as_paid_button_label)
        billsViewModel.add(billViewModel2)
        return billsViewModel
    }


    private fun getFirstDayOfNextMonth(): Date {
        // Joda clamps month ends before the day is set: from the 31st of one month, plusMonths(1)
        // may land on the 28th or 30th, and withDayOfMonth(1) then gives the 1st. The result is
        // midnight in the default zone.
        val date = LocalDate()
        val newDate = date.plusMonths(1).withDayOfMonth(1)
        return Date(newDate.toDateTimeAtStartOfDay().millis)
    }

    /**
     * Compare today's date with bill's due date to determine if bill is late or due.
     */
    private fun compareDate(today: Date, billDate: Date?): String {
        // A null due date counts as "Due". Only a due date strictly before today gives "Late", so
        // a bill due yesterday is Late and one due today is Due.
        if (billDate == null) {
            return "Due"
        }
        return if (today.compareTo(billDate) > 0)
            "Late"
        else if (today.compareTo(billDate) < 0) {
            "Due"
        } else if (today.compareTo(billDate) == 0) {
            "Due"
        } else {
            "Due"
        }
    }

    private fun getCta(metaData: UIMetaData): String? {
        // Yields MARK_AS_PAID only when the bill status name is not FULL and the bill is not
        // payable; otherwise it returns null.
        return if (!TextUtils.equals(Bill.BillStatus.FULL.name, metaData.billStatus) &&
                !metaData.isPayable) {
            BillsViewModelConstructor.MARK_AS_PAID
        } else null
    }

    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            // The SPLUNK name falls back to "Bills" when there is no insight or it has no type.
            Reporter.Type.SPLUNK -> insight?.insightType ?: "Bills"
            Reporter.Type.SEGMENT -> "mintsights_bills"
            else -> "Bills"
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the single fallback action for renderActionView. Its label and href come from the
     * stateView resources mapped for this insight type and state, and the href is what
     * renderActionView matches against its two known links.
     */
    fun getDefaultAction(state: State): List<Actions> {
        val stateView = MSFactory.uiStateMapper(insight?.insightType.toString(), state)
        val contentButtonLabel = getString(stateView.contentButtonLabel)
        val actionList: MutableList<Actions> = ArrayList<Actions>()
        val actions = Actions()
        actions.text = contentButtonLabel
        val cta = Cta()
        val ctaList = ArrayList<Mobile>()
        val mobile = Mobile()
        mobile.rel = "self"
        mobile.href = getString(stateView.contentButtonLabelHref)
        ctaList.add(mobile)
        cta.mobile = ctaList
        actions.cta = cta
        actionList.add(actions)
        return actionList
    }
}
