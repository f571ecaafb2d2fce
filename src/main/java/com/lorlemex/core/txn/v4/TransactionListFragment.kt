/*
 * Shows a list of transactions picked by a FilterSpec and opens a details screen when a row is
 * tapped. The spec arrives as a JSON string in the arguments under FILTER_SPEC and is parsed with
 * GsonFactory in onViewCreated, or in setArguments while visible. When no spec was given, a new
 * one with range 7 is used. getData queries TxnDao with the spec and keeps the returned TxnRefs,
 * which drawFragment hands to a fresh TxnListAdapter on txnListView, reporting the row count to an
 * optional TransactionUpdateListener.
 */
package com.lorlemex.core.txn.v4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.core.comp.MintListView
import com.lorlemex.core.txn.TxnListAdapter
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.mm.dto.TxnRef
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey

class TransactionListFragment : BaseCardFragment(), AdapterView.OnItemClickListener {
    protected var adapter: TxnListAdapter? = null

    private var filterSpec: FilterSpec? = null
    private var txnRefs: List<TxnRef>? = null
    private var transactionUpdateListner: TransactionUpdateListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_transaction_list_v4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only arguments already present when the view is created are parsed here; without the key
        // filterSpec stays null and getFilterSpec fills in the default later.
        if (arguments?.containsKey(FILTER_SPEC) == true) {
            val gson = GsonFactory.getInstance()
            this.filterSpec = gson.fromJson(arguments?.getString(FILTER_SPEC), FilterSpec::class.java)
        }
    }

    override fun getData() {
        // Goes through getFilterSpec rather than the field, so a missing spec is replaced by the
        // default before the query runs.
        val qr = TxnDao.getInstance().getTransactionsByFilter(getFilterSpec(), 0)
        txnRefs = qr.txnRefs
    }

    override fun drawFragment() {
        super.drawFragment()
        // A new adapter is built on every draw from whatever txnRefs getData last stored, which is
        // null until getData has run.
        adapter = TxnListAdapter(activity, txnRefs, true, null, false, true, null, false, true, false)

        val lv = requireView().findViewById<MintListView>(R.id.txnListView)
        lv.setAdapter(adapter)
        InstrumentationCallbacks.setOnItemClickListenerCalled(lv, this)
        // The count sent is the adapter's row count, or 0 when there is no adapter.
        transactionUpdateListner?.onTransactionUpdate(adapter?.count ?: 0)
    }

    fun setTransactionUpdateListener(transactionUpdateListner: TransactionUpdateListener) {
        this.transactionUpdateListner = transactionUpdateListner
    }

    private fun navigateToTransactionDetails(position: Int) {
        // The row at position must be a TxnDto for this cast to succeed.
        val dto = adapter?.getItem(position) as TxnDto
        val trackingName = segmentTrackingName
        Segment.getInstance().sendPageEvent(activity, "transaction", trackingName)
        // The page event above is sent even when the fragment has no activity; the intent, its
        // start and the survey need one.
        activity?.let { currActivity ->
            val intent = Intent()
            intent.setClassName(currActivity, MintConstants.getTransactionDetails())
            intent.putExtra("breadCrumbs", getString(R.string.mint_edit_tran))
            intent.putExtra("txnId", dto.id)
            intent.putExtra("parent", segmentTrackingName)
            intent.putExtra("screen", "transaction_details")
            startActivity(intent)
            Survey.getInstance().show(currActivity)
        }
    }

    override fun getFilterSpec(): FilterSpec? {
        // The default is created once and kept in the field, so later calls return that same
        // object.
        if (filterSpec == null) {
            filterSpec = FilterSpec()
            filterSpec?.setRange(7)
        }
        return filterSpec
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // New arguments take effect at once only while visible: the spec is reparsed and
        // backgroundQueryAndUpdate(false) reloads; otherwise super.setArguments just stores them.
        if (isVisible && args?.containsKey(FILTER_SPEC) == true) {
            filterSpec = GsonFactory.getInstance().fromJson(args.getString(FILTER_SPEC), FilterSpec::class.java)
            backgroundQueryAndUpdate(false)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        navigateToTransactionDetails(position)
    }

    override fun getMixpanelCardName(): String {
        return ""
    }

    override fun shouldDrawFragment(): Boolean {
        return true
    }

    interface TransactionUpdateListener {
        fun onTransactionUpdate(transactionCount: Int?)
    }

    companion object {
        val FILTER_SPEC = "filter_spec"

        /**
         * filterSpec must be JSON for a FilterSpec, since both onViewCreated and setArguments
         * parse it into that class.
         */
        fun newInstance(filterSpec: String): TransactionListFragment {
            val fragment = TransactionListFragment()
            val args = Bundle()
            args.putString(FILTER_SPEC, filterSpec)
            fragment.arguments = args
            return fragment
        }
    }
}
