/*
 * Shows a list of successful, visible payment receipts grouped under section headers, or an
 * empty-state layout when none qualify. On resume it registers an observer with the receipts
 * service and also asks the service for the current model. Both paths end in initList, which
 * filters on a background thread and then updates the views on the UI thread. The observer is
 * unregistered on pause, so model changes only reach the list while the fragment is resumed.
 * Tapping a row opens the bill details, and the row's call-to-action opens the receipt; a failed
 * fetch shows an error, reports an event and logs.
 */
package com.intuit.bpFlow.bills

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.bp.model.payments.PaymentStatus
import com.intuit.bpFlow.R
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.receipts.ReceiptActivity
import com.intuit.bpFlow.shared.AbstractFragment
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.receipts.ReceiptViewModel
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.Log
import com.intuit.service.Observer
import com.intuit.service.ServiceCaller
import com.lorlemex.reports.Event
import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.appshell.ext.PerformanceLogger

class PaymentsFragment : AbstractFragment() {

    /**
     * Created lazily by initAdapter and kept across refreshes, so later updates only replace its
     * items.
     */
    private var mAdapter: ChronologicalListRecyclerViewAdapter? = null
    /**
     * Read from the hosting activity's intent on each access; it is null when there is no activity
     * or no such extra, and it tags the analytics event.
     */
    private val source: String?
        get() = activity
            ?.intent
            ?.getStringExtra("source")

    /* Rebuilds the list whenever the receipts model changes */
    private val receiptsObserver = object :
        Observer<ReceiptsViewModel>() {
        override fun update(receiptsViewModels: ReceiptsViewModel) {
            initList(receiptsViewModels)
        }
    }

    /**
     * Looked up from the root view on every access rather than cached, so a recreated view is
     * always the one found.
     */
    private val recyclerView: RecyclerView
        get() = findViewInFragmentRootView<View>(R.id.payments_recycler_view) as RecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Starts a timing span under this key, which onResume ends with the same key.
        activity?.applicationContext?.let { PerformanceLogger.start(it, "mercury-subscriptionsL2") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payments_tab, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reported once each time the host activity is created, carrying the intent's source.
        val eventPayments = MixpanelEvent("receipts list", source)
        eventPayments.setShouldReportToIntuitAnalytics(true)
        Reporter.getInstance(context).reportEvent(eventPayments)
    }

    private fun initList() {
        ReceiptsViewModelService.getInstance(activity).get(object : ServiceCaller<ReceiptsViewModel> {
            override fun success(receiptsViewModels: ReceiptsViewModel) {
                // The callback can arrive after the fragment has detached; returning here skips
                // all view work.
                activity ?: return
                initList(receiptsViewModels)
            }

            override fun failure(exception: Exception) {
                onFailure(exception)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause; the direct fetch below fills the list without
        // waiting for a model change.
        ReceiptsViewModelService.getInstance(activity).register(receiptsObserver)
        initList()
        // Ends the span begun in onAttach, timing attach to resume; it runs again on every later
        // resume.
        activity?.applicationContext?.let { PerformanceLogger.end(it, "mercury-subscriptionsL2") }
    }

    override fun onPause() {
        super.onPause()
        ReceiptsViewModelService.getInstance(activity).unregister(receiptsObserver)
    }

    private fun onFailure(exception: Exception?) {
        // When detached, the error message and report are both skipped because they need the
        // activity.
        activity ?: return
        myActivity.showErrorMessage()
        Reporter.getInstance(activity as Context)
                .reportEvent(Event("error/get payments").addProp("message", exception?.message))
        Log.e(LOG_TAG, exception)
    }

    /**
     * Builds a single list of section headers and visible receipts
     * used to initialize the list view
     *
     * @param receiptsViewModel the receipts received from the model
     */
    internal fun getListItems(receiptsViewModel: List<ReceiptViewModel>?): List<Any> {
        // Worked example: shown receipts with sections A, A, B, A give [Header A, r1, r2, Header
        // B, r3, Header A, r4]. A header is added only when the section differs from the previous
        // shown receipt's. Receipts that are filtered out or have a null section do not break a
        // run, and null input gives an empty list.
        val list = mutableListOf<Any>()

        receiptsViewModel?.let {
            var current: ChronologicalListRecyclerViewAdapter.Header? = null
            for (receiptViewModel in receiptsViewModel) {
                if (!shouldShowReceipt(receiptViewModel)) continue
                val section = receiptViewModel.section ?: continue
                if (current == null || current.displayName != section) {
                    current = ChronologicalListRecyclerViewAdapter.Header(R.color.gray2, section)
                    list.add(current)
                }
                list.add(receiptViewModel)
            }
        }

        return list
    }

    private fun shouldShowReceipt(receipt: ReceiptViewModel): Boolean {
        // A null provider account or a null status counts as not shown.
        val isVisible = receipt.providerAccount?.isBillVisible == true
        val receiptStatus = receipt.receipt?.status?.type
        val isValidPayment = receiptStatus == PaymentStatus.Type.SUCCESS
        // A billId is also required, since tapping the row opens bill details with it.
        return isVisible && isValidPayment && receipt.billId != null
    }

    private fun initList(receiptsViewModels: ReceiptsViewModel) {
        activity ?: return

        val receiptsList = receiptsViewModels.receiptsList
        // The empty state is chosen from the filtered rows, after the filtering done on the
        // background thread.

        ConcurrencyUtil.runOnBackground(Runnable {
            // Filtering runs off the UI thread; receiptsList was read before switching threads.
            val listItems = getListItems(receiptsList)
            ConcurrencyUtil.runOnUiThread { // UI updates should be done on UI thread
                // The fragment may have detached while the background work ran.
                activity ?: return@runOnUiThread
                if (listItems.isEmpty()) showEmptyCase() else hideEmptyCase()
                // Called on every refresh; it builds or attaches the adapter only when needed.
                initAdapter()
                mAdapter?.updateItemList(listItems)
                // Redraws the whole list, with no per-item change events.
                mAdapter?.notifyDataSetChanged()
            }
        })
    }

    private fun hideEmptyCase() {
        (findViewInFragmentRootView<View>(R.id.no_payments_layout) as LinearLayout).visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    private fun showEmptyCase() {
        (findViewInFragmentRootView<View>(R.id.no_payments_layout) as LinearLayout).visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    internal fun initAdapter() {
        // The adapter is created only once. Later refreshes reuse it and replace its items; a
        // recreated view gets it attached again.
        if (mAdapter == null || recyclerView.adapter !== mAdapter) {
            (findViewInFragmentRootView<View>(R.id.payments_recycler_view) as RecyclerView)
                .apply {
                    layoutManager =
                        LinearLayoutManager(activity)
                    // Keeps an existing adapter when only the RecyclerView is new; otherwise
                    // builds one bound to the host activity as a BillsActivity.
                    mAdapter = mAdapter ?: object : ChronologicalListRecyclerViewAdapter(activity as BillsActivity) {

                        // Rows need no extra setup beyond the base adapter's.
                        override fun initListMemberViewHolder(listMemberViewHolder: ListMemberViewHolder) {}

                        override fun getItemAction(listMember: ChronologicalListMember): View.OnClickListener {
                            return View.OnClickListener {
                                // Opens bill details for the member's billId, with "payments" as
                                // the origin.
                                this@PaymentsFragment.activity?.startActivity(
                                    BillDetailsActivityV2.getCreationIntent(
                                        this@PaymentsFragment.activity as Activity, listMember.billId, "payments"))
                            }
                        }

                        override fun getCtaAction(listMember: ChronologicalListMember): View.OnClickListener {
                            return View.OnClickListener {
                                // Opens the receipt screen using the member's id.
                                this@PaymentsFragment.activity?.startActivity(ReceiptActivity.getCreationIntent(this@PaymentsFragment.activity as Activity, listMember.id))
                            }
                        }
                    }

                    // Attaching makes the identity check above false until the view is recreated.
                    adapter = mAdapter
                }
        }
    }

    companion object {
        /**
         * Tag used by Log.e in onFailure.
         */
        private val LOG_TAG = PaymentsFragment::class.java.simpleName
    }
}
