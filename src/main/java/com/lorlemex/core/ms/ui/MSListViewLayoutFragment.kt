/*
 * A single transactions insight card is drawn here in three regions of one layout: the insight
 * area, a titled content holder and an action holder. The fragment overrides the zero, null and
 * data state hooks of MSDynamicCardFragment and fills the matching region for each. Most hooks
 * empty their container before inflating, so calling a hook again replaces its region instead of
 * stacking views. Taps on buttons, the insight view and list rows go to private navigation
 * helpers. These helpers start the add-provider, transaction list or transaction detail screens
 * and report an event tagged with getTrackingName.
 */
package com.lorlemex.core.ms.ui

import android.content.Intent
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

import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.comp.RecyclerViewDividerItemDecorator
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSDynamicCardFragment
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.ms.ui.comp.MSInsightView
import com.lorlemex.core.ms.ui.comp.MSListView1Item1Adapter
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.core.util.LDActivityFlow
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Actions
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.Cta
import com.lorlemex.data.ms.model.Data
import com.lorlemex.data.ms.model.DataSet
import com.lorlemex.data.ms.model.Datum
import com.lorlemex.data.ms.model.Mobile
import com.lorlemex.data.ms.model.Ui
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Implements the adapter's item click listener so that rows built with isClickable = true in
 * dataStateContent send their taps to onListItemClick.
 */
class MSListViewLayoutFragment : MSDynamicCardFragment(), MSListView1Item1Adapter.IListItemClickListener {

    /**
     * Every later hook looks up insightState, contentState, contentHolder and actionHolder inside
     * this layout through view!!, so none of them may run before this returns or after the view is
     * destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ms_listview_1_layout, container, false)
    }

    /**
     * view!! throws if this runs while the fragment has no view; the resource chosen for a
     * position comes from getBackgroundResource.
     */
    override fun setBackground(position: Int) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).setBackgroundResource(getBackgroundResource(position))
    }

    override fun updateView() {
    }

    /**
     * With attachToRoot true, inflate returns the parent insightState, not the zero-state view
     * itself; the lookups below still work because findViewById searches descendants.
     */
    override fun zeroStateInsight(state: State, stateView: MSFactory.StateView) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        val insightZeroView = layoutInflater.inflate(R.layout.ms_insight_zero_state_view,
                view!!.findViewById<RelativeLayout>(R.id.insightState), true)
        insightZeroView.findViewById<ImageView>(R.id.zeroStateIcon).setImageResource(stateView.icon)
        insightZeroView.findViewById<TextView>(R.id.zeroStateTitle).setText(stateView.title)
        insightZeroView.findViewById<TextView>(R.id.zeroStateSubtitle).setText(stateView.subTitle)
        insightZeroView.findViewById<Button>(R.id.zeroStateButton).setText(stateView.buttonLabel)
        // The button's current label is passed as the reported action, and a separate "card" click
        // event follows the navigation.
        insightZeroView.findViewById<Button>(R.id.zeroStateButton).setOnClickListener {
            navigateToAddProvider(insightZeroView.findViewById<Button>(R.id.zeroStateButton).text.toString())
            sendClickEvent("card")
        }
    }

    /**
     * Shows a fixed two-row sample list from zeroStateModel as a preview; the RecyclerView is
     * disabled and non-clickable, so the rows are decoration only.
     */
    override fun zeroStateContent(state: State, stateView: MSFactory.StateView) {
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).setText(stateView.contentTitle)
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).removeAllViews()
        val contentView = layoutInflater.inflate(R.layout.ms_list_view_1_zero_view, view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder), true)
        // activity!! throws if the fragment is detached when this hook runs.
        contentView.findViewById<RecyclerView>(R.id.listView1).addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        contentView.findViewById<RecyclerView>(R.id.listView1).setHasFixedSize(true)
        contentView.findViewById<RecyclerView>(R.id.listView1).layoutManager = LinearLayoutManager(activity)
        contentView.findViewById<RecyclerView>(R.id.listView1).itemAnimator = DefaultItemAnimator()
        contentView.findViewById<RecyclerView>(R.id.listView1).isNestedScrollingEnabled = false
        contentView.findViewById<RecyclerView>(R.id.listView1).isEnabled = false//Disable clicks on item
        contentView.findViewById<RecyclerView>(R.id.listView1).isClickable = false //Disable ripple effect on items
        // isClickable is false so the sample rows show no press feedback.
        contentView.findViewById<RecyclerView>(R.id.listView1).adapter = MSListView1Item1Adapter(zeroStateModel(), isClickable = false, iListener = this)
        contentView.findViewById<TextView>(R.id.zeroStateContentMsg).setText(R.string.ms_transactions_zero_content_message)
    }

    /**
     * Hides the whole action area in the zero state; renderActionView sets it back to VISIBLE, so
     * a later null or data state shows actions again.
     */
    override fun zeroStateAction(state: State, context: Context) {
        val actionHolder = view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder)
        actionHolder.visibility = View.GONE
    }

    /**
     * Same insight view as the data state: tapping it opens the full transaction list with a null
     * action and also sends a "card" click event.
     */
    override fun nullStateInsight(state: State, stateView: MSFactory.StateView) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        val insightView: View = MSInsightView(context, stateView.icon, insight, View.OnClickListener {
            navigateToAllTransactions("MSInsightCardTapped", null)
            sendClickEvent("card")
        })
        view!!.findViewById<RelativeLayout>(R.id.insightState).addView(insightView)
    }

    /**
     * The title comes from the server context, but the image and message come from the locally
     * mapped stateView.
     */
    override fun nullStateContent(state: State, stateView: MSFactory.StateView, context: Context) {
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text = context.title
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).removeAllViews()
        val contentView = layoutInflater.inflate(R.layout.ms_list_view_1_null_view, view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder), true)
        contentView.findViewById<ImageView>(R.id.nullStateImage).setImageResource(stateView.contentImage)
        contentView.findViewById<TextView>(R.id.nullStateContent).setText(stateView.contentMsg)
    }

    override fun nullStateAction(state: State, context: Context) {
        renderActionView(state, context)
    }

    override fun dataStateInsight(state: State, stateView: MSFactory.StateView) {
        view!!.findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        val insightView: View = MSInsightView(context, stateView.icon, insight, View.OnClickListener {
            navigateToAllTransactions("MSInsightCardTapped", null)
            sendClickEvent("card")
        })
        view!!.findViewById<RelativeLayout>(R.id.insightState).addView(insightView)
    }

    /**
     * contentHolder is emptied once before the loop, so each supported dataset adds its own list
     * below the previous one. A dataset whose data is empty calls dataStateNullContent, which
     * empties contentHolder again and removes any lists added earlier in this loop. dataSet must
     * be a non-null list for the cast to succeed.
     */
    override fun dataStateContent(state: State, context: Context) {
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text = context.title
        val dataSet = context.dataSet
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).removeAllViews()
        for (dataItemWithLayout in dataSet as List<DataSet>) {
            // Only viewTypes that MSFactory maps to ms_list_view_1 are drawn; any other mapping is
            // only logged and skipped.
            val layout = MSFactory.layoutMapper(dataItemWithLayout.viewType as String)
            when (layout) {
                R.layout.ms_list_view_1 -> {
                    val data = dataItemWithLayout.data
                    if (!data.isNullOrEmpty()) {
                        // attachToRoot is false so that the returned view is the inflated
                        // RecyclerView, which the cast needs; it is attached explicitly with
                        // addView further down.
                        val layoutView = layoutInflater.inflate(layout, view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder), false) as RecyclerView
                        // The cast to Drawable throws if the divider resource cannot be loaded.
                        layoutView.addItemDecoration(RecyclerViewDividerItemDecorator(ContextCompat.getDrawable(activity as android.content.Context, R.drawable.recyclerview_item_divider) as Drawable))
                        layoutView.setHasFixedSize(true)
                        layoutView.layoutManager = LinearLayoutManager(activity)
                        layoutView.itemAnimator = DefaultItemAnimator()
                        layoutView.isNestedScrollingEnabled = false
                        // isClickable = true together with this listener makes row taps arrive at
                        // onListItemClick.
                        layoutView.adapter = MSListView1Item1Adapter(data, isClickable = true, iListener = this)

                        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).addView(layoutView)
                    } else {
                        // No items to list: show the null state instead
                        dataStateNullContent(State.NULL, context)
                    }
                }
                else -> Log.d(MintSights.TAG, "unsupported layout for id=" + dataItemWithLayout.viewType)
            }
        }
    }

    /**
     * The state argument is not read; the view is always looked up for State.NULL. If insight or
     * its type is null, toString() gives the text "null", and that text is what goes to
     * uiStateMapper.
     */
    override fun dataStateNullContent(state: State, context: Context) {
        val stateView = MSFactory.uiStateMapper(insight?.insightType.toString(), State.NULL)
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<TextView>(R.id.contentTitle).text = context.title
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder).removeAllViews()
        val nullView = layoutInflater.inflate(R.layout.ms_list_view_1_null_view, view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<RelativeLayout>(R.id.contentHolder), true)
        nullView.findViewById<ImageView>(R.id.nullStateImage).setImageResource(stateView.contentImage)
        nullView.findViewById<TextView>(R.id.nullStateContent).setText(stateView.contentMsg)
    }

    override fun dataStateAction(state: State, context: Context) {
        renderActionView(state, context)
    }

    /**
     * Exactly two actions are required because the primary and secondary buttons read indexes 0
     * and 1. A null list or one with 1 or 3 entries is replaced by getDefaultAction. Inflating
     * with attachToRoot true returns actionHolder, and the button lookups search inside it.
     */
    private fun renderActionView(state: State, context: Context) {
        var actionsList = context.actions
        if (actionsList == null || actionsList.size != 2) {
            actionsList = getDefaultAction(state)
        }
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).removeAllViews()
        view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder).visibility = View.VISIBLE
        val contentStateActionView = layoutInflater.inflate(R.layout.ms_content_state_action_view, view!!.findViewById<LinearLayout>(R.id.contentState).findViewById<LinearLayout>(R.id.actionHolder), true)
        contentStateActionView.findViewById<Button>(R.id.primaryButton).text = actionsList[0].text
        contentStateActionView.findViewById<Button>(R.id.primaryButton).setOnClickListener {
            val mobile = actionsList[0].cta?.mobile
            if (!mobile.isNullOrEmpty() && TextUtils.equals(mobile[0].href, "mint://transaction/")) {
                navigateToAllTransactions("MSCTATapped", contentStateActionView.findViewById<Button>(R.id.primaryButton).text.toString())
                sendCtaClickEvent(contentStateActionView.findViewById<Button>(R.id.primaryButton).text.toString())
            }
        }
        contentStateActionView.findViewById<Button>(R.id.secondaryButton).text = actionsList[1].text
        contentStateActionView.findViewById<Button>(R.id.secondaryButton).visibility = View.VISIBLE
        contentStateActionView.findViewById<Button>(R.id.secondaryButton).setOnClickListener {
            val mobile = actionsList[1].cta?.mobile
            // Same rule for the secondary button: only an exact match on the uncategorized href
            // opens the filtered list and reports the CTA click.
            if (!mobile.isNullOrEmpty() && TextUtils.equals(mobile[0].href, "mint://transaction/uncategorized")) {
                navigateToUncategorizedTransactions("MSCTATapped", contentStateActionView.findViewById<Button>(R.id.secondaryButton).text.toString())
                sendCtaClickEvent(contentStateActionView.findViewById<Button>(R.id.secondaryButton).text.toString())
            }
        }
    }

    override fun onListItemClick(dm: Datum) {
        dm.ui?.data?.cta?.mobile?.let {
            if (!it.isNullOrEmpty()) {
                it.forEach {
                    if (TextUtils.equals(it.rel, "self")) {
                        Uri.parse(it.href)?.path?.removePrefix("/")?.let { it ->
                            getTxnById(it)?.let { id ->
                                val intent = Intent()
                                // The detail screen's class name comes from MintConstants and not
                                // from a class reference, so it is resolved at run time.
                                intent.setClassName(activity, MintConstants.getTransactionDetails())

                                intent.putExtra("breadCrumbs", getString(R.string.mint_edit_tran))

                                intent.putExtra("txnId", id)
                                // Both the source extra and the reported page use the Splunk
                                // tracking name, which is the insight type when one is present.
                                intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))
                                startActivity(intent)
                                Reporter.getInstance(activity).reportEvent(
                                        Event("MSContentListTapped")
                                                .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                                                .addProp("action", id)
                                )
                                sendClickEvent("content_below_card")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * FDP users go to the FDP add-provider flow and everyone else goes to provider search. The
     * MSCTATapped event is reported in both cases and carries the button label as its action.
     */
    private fun navigateToAddProvider(action : String) {
        if (FDP.getInstance().isUser(activity)) {
            FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
        } else {
            SearchProviderActivity.start(activity, this, getTrackingName(Reporter.Type.SPLUNK))
        }
        Reporter.getInstance(activity).reportEvent(
                Event("MSCTATapped")
                        .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                        .addProp("action", action)
        )
    }

    /**
     * The range is set to 10 on baseFilter and then to 7 on allTxnsFilter, which is built from it.
     * Only allTxnsFilter is serialized with Gson into the filter_spec extra that the list screen
     * reads. The event is reported after startActivity, and its action is null for insight taps.
     */
    private fun navigateToAllTransactions(event: String, action: String?) {
        val baseFilter = FilterSpec()
        baseFilter.range = 10
        val allTxnsFilter = FilterSpec(baseFilter)
        allTxnsFilter.range = 7
        allTxnsFilter.categoriesExcluded = null
        val intent = Intent()
        intent.setClassName(activity, LDActivityFlow.ACTIVITY_TXN_LIST)
        intent.putExtra("breadCrumbs", getString(R.string.mint_all_transactions))
        intent.putExtra("accountTypeSource", getTrackingName(Reporter.Type.SPLUNK))
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(allTxnsFilter))
        intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))
        startActivity(intent)
        Reporter.getInstance(activity).reportEvent(
                Event(event)
                        .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                        .addProp("action", action)
        )
    }

    /**
     * Builds the same filter as navigateToAllTransactions and then limits it to the category named
     * "Uncategorized" when the DAO finds one. An id of 0 is treated as not found; the filter then
     * has no category restriction and only the breadcrumb differs from the all-transactions list.
     */
    private fun navigateToUncategorizedTransactions(event: String, action: String?) {
        val baseFilter = FilterSpec()
        baseFilter.range = 10
        val allTxnsFilter = FilterSpec(baseFilter)
        allTxnsFilter.range = 7
        allTxnsFilter.categoriesExcluded = null
        val dao = CategoryDao.getInstance()
        val id = dao.getCategoryIdByName("Uncategorized")
        if (id != 0L) {
            allTxnsFilter.categoriesIncluded = longArrayOf(id)
            allTxnsFilter.isWithSubcategoriesIncluded = true
        }
        val intent = Intent()
        intent.setClassName(activity, LDActivityFlow.ACTIVITY_TXN_LIST)
        intent.putExtra("breadCrumbs", getString(R.string.mint_txn_filter_view_uncategorized))
        intent.putExtra("accountTypeSource", getTrackingName(Reporter.Type.SPLUNK))
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(allTxnsFilter))
        intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))
        startActivity(intent)
        Reporter.getInstance(activity).reportEvent(
                Event(event)
                        .addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                        .addProp("action", action)
        )
    }

    /**
     * Both sample rows use the current month's abbreviated name in the default locale and the
     * unpadded day number, for example 5, with negative amounts in r01C2. They exist only to fill
     * the disabled preview list.
     */
    private fun zeroStateModel(): MutableList<Datum> {
        val currentDate = Calendar.getInstance()
        val dummyList = ArrayList<Datum>()
        val datum1 = Datum()
        datum1.ui = Ui()
        datum1.ui!!.data = Data()
        datum1.ui!!.data!!.r0C0 = SimpleDateFormat("MMM", Locale.getDefault()).format(currentDate.time)
        datum1.ui!!.data!!.r1C0 = currentDate.get(Calendar.DAY_OF_MONTH).toString()
        datum1.ui!!.data!!.r0C1 = "Erin's Bar & Grill"
        datum1.ui!!.data!!.r1C1 = "Restaurants"
        datum1.ui!!.data!!.r01C2 = -32.88
        dummyList.add(datum1)

        val datum2 = Datum()
        datum2.ui = Ui()
        datum2.ui!!.data = Data()
        datum2.ui!!.data!!.r0C0 = SimpleDateFormat("MMM", Locale.getDefault()).format(currentDate.time)
        datum2.ui!!.data!!.r1C0 = currentDate.get(Calendar.DAY_OF_MONTH).toString()
        datum2.ui!!.data!!.r0C1 = "Morgan's Gardening"
        datum2.ui!!.data!!.r1C1 = "Shopping"
        datum2.ui!!.data!!.r01C2 = -8.43
        dummyList.add(datum2)

        return dummyList
    }

    /**
     * The state argument is not read. The two hrefs match exactly the strings that
     * renderActionView compares against, so default buttons always navigate, and their order sets
     * index 0 as primary and index 1 as secondary.
     */
    fun getDefaultAction(state: State): MutableList<Actions> {
        val actions = mutableListOf<Actions>()
        actions.add(Actions().apply {
            this.text = getString(R.string.ms_transactions_default_primary_button_label)
            this.cta = Cta().apply {
                this.mobile = mutableListOf<Mobile>().apply {
                    this.add(
                        Mobile().apply {
                            this.rel = "self"
                            this.href = "mint://transaction/"
                        }
                    )
                }
            }
        })
        actions.add(Actions().apply {
            this.text = getString(R.string.mint_txn_filter_view_uncategorized)
            this.cta = Cta().apply {
                this.mobile = mutableListOf<Mobile>().apply {
                    this.add(
                        Mobile().apply {
                            this.rel = "self"
                            this.href = "mint://transaction/uncategorized"
                        }
                    )
                }
            }
        })

        return actions
    }

    /**
     * Splits on underscores and needs exactly three parts, with the middle one parsed as the id:
     * "a_123_b" gives 123, while "a_123" and a null path give null. A non-numeric middle part such
     * as "a_b_c" makes toLong throw, and nothing here catches it.
     */
    private fun getTxnById (path: String?): Long? {
        path?.split("_")?.let {
            if (it.size == 3 ) {
                return it[1].toLong()
            }
        }
        return null
    }

    /**
     * Segment always receives a fixed name. Splunk receives the insight type, falling back to
     * "Transactions" when insight or its type is null, and any other type also gets
     * "Transactions".
     */
    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            Reporter.Type.SEGMENT -> "mintsights_transactions"
            Reporter.Type.SPLUNK -> insight?.insightType ?: "Transactions"
            else -> "Transactions"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
