/*
 * Shows a spending pie chart as the header row of a transaction list and keeps both in step with a
 * SpendingViewModel shared across the activity. Once the view exists, the fragment adds the pie
 * inspector as the list header, gets the view model and observes two LiveData streams. The pie
 * provider stream draws either a real chart or a placeholder. The transaction stream rebuilds the
 * adapter and the count and sort label. Filter-screen results and pie sector taps both go back to
 * the view model as filter spec updates.
 */
package com.lorlemex.core.trends.v4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lorlemex.core.R
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.trends.CategoryPieProvider
import com.lorlemex.core.trends.v4.SpendingPieChartInspector.GraphUpdateListner
import com.lorlemex.core.txn.TxnListAdapter
import com.lorlemex.core.txn.TxnListFilterActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.trends.SpendingGroup
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.survey.Survey

/**
 * Open so subclasses can supply their own layout through layoutId and their own drawGrid states.
 */
open class TransactionFragment : Fragment(), OnItemClickListener,
        GraphUpdateListner {

    /**
     * Reused across launches so the filter screen reopens with the last chosen extras. Null until
     * the first filter click, and set to the result data on RESULT_OK, even when that data is
     * null.
     */
    protected var currentFilterIntent: Intent? = null
    /**
     * Replaced on every transaction-list emission; onItemClick reads rows from whichever adapter
     * is current.
     */
    protected var adapter: TxnListAdapter? = null
    /**
     * Stays null if the fragment has no activity when onViewCreated runs; every use is null-safe.
     */
    protected var viewModel: SpendingViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // add pie view inspector on top of transaction list
        val pieInspector = LayoutInflater.from(context).inflate(R.layout.layout_spending_pie_inspector, null)
        // Adding the header shifts every transaction row down one position, so onItemClick
        // subtracts 1 from the position.
        requireView().findViewById<ListView>(R.id.transactionList).setOnItemClickListener(this)
        requireView().findViewById<ListView>(R.id.transactionList).addHeaderView(pieInspector)

        requireView().findViewById<ImageView>(R.id.filter_icon).setOnClickListener { onFilterClicked() }
        // Scoping to the activity lets other fragments in the same activity get the same
        // SpendingViewModel; the factory is used only when that instance is first created.
        viewModel = activity?.let { activity ->
            val dao = TxnDao.getInstance();
            val catDao = CategoryDao.getInstance();
            ViewModelProviders.of(activity, SpendingViewModelFactory(dao,catDao)).get(SpendingViewModel::class.java)
        }

        // Called before the observer below is attached.
        viewModel?.setPieProvider()

        viewModel?.pieProvider?.observe(viewLifecycleOwner, Observer { pieProvider ->
            when {
                // A provider with slices that total 0.0 also counts as empty, so it shows the
                // placeholder instead of an empty chart.
                pieProvider.count == 0 || pieProvider.totalSpending == 0.0 -> {
                    drawGrid(CardStateFragment.State.NULL);
                }
                else -> {
                    // The same colour array is used for start and end colours, so the slices get
                    // no gradient.
                    pieProvider.setStartColors(resources.getIntArray(R.array.mint_spending_pie_data_chart))
                    pieProvider.setEndColors(resources.getIntArray(R.array.mint_spending_pie_data_chart))
                    drawGrid(CardStateFragment.State.DATA)
                    // Old listeners are removed first so that repeated emissions don't stack
                    // callbacks. This fragment is passed as the listener so sector taps reach
                    // onSelectionChange.
                    requireView().findViewById<SpendingPieChartInspector>(R.id.pieInspector)?.run {
                        removeAllListners()
                        setProvider(pieProvider, this@TransactionFragment)
                    }
                }
            }

        });

        // A null or empty list still gets an adapter, backed by emptyList, so the label below
        // shows a count of 0.
        viewModel?.getTxnListLiveData()?.observe(viewLifecycleOwner, Observer { txnRefs ->
            val adapter = if (txnRefs != null && !txnRefs.isEmpty()) {
                TxnListAdapter(activity, txnRefs, true, null, false, true, null, false, true,
                        false)
            } else {
                TxnListAdapter(activity, emptyList(), true, null, false, true, null, false,
                        true, false)
            }
            this.adapter = adapter
            adapter.setRowPadding(resources.getDimensionPixelSize(R.dimen.padding_16dp))
            val listView = requireView().findViewById<ListView>(R.id.transactionList)
            listView.adapter = this.adapter
            // execution related to sort filter
            val txnCount = this.adapter?.count ?: 0
            // Defaults to new-to-old. Only an explicit DATE_ASC sortBy extra switches to
            // old-to-new; every other value keeps the default.
            var sortOrderPhraseId = R.string.mintTrends_new_to_old_filter
            currentFilterIntent?.let {
                // non null once the filter screen has been opened
                if (it.hasExtra("sortBy")) {
                    val sortBy = it.getStringExtra("sortBy")
                    if (sortBy != null) {
                        // DATE_ASC for display only old to new is text
                        if (sortBy == FilterSpec.SortedBy.DATE_ASC.toString()) {
                            // change of text based on sort spec
                            sortOrderPhraseId  = R.string.mintTrends_old_to_new_filter
                        }
                    }
                }
            }
            // The plural label is used only when the count is above 1, so counts of 0 and 1 both
            // take the singular form. For example, 3 rows gives "3 <plural label>: <sort phrase>".
            requireView().findViewById<TextView>(R.id.txnCountLabel).
                    setText(txnCount.toString() + ' '.toString() + getString((if (txnCount > 1) R.string.mintTrends_transactions_label else R.string.mintTrends_transaction_label)).toString() + ": " +
                            getString(sortOrderPhraseId))

        })

    }

    /**
     * Ignores the request code and acts only on RESULT_OK. A cancelled filter screen leaves both
     * the intent and the filter spec unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            currentFilterIntent = data
            viewModel?.run {
                // Stays false when the view model has no current filter spec.
                var allowUserCategoryFilter = false
                getCurrentFilterSpec()?.run {
                    allowUserCategoryFilter = this.allowUserCategoryFilter()
                }
                // If an extra is missing, it falls back to ALL and DATE_DESC, the same defaults
                // onFilterClicked writes on the first launch.
                val view = data?.run {
                    data.getStringExtra("view")
                } ?: let {
                    FilterSpec.ViewOnly.ALL.toString()
                }
                val sortBy = data?.run {
                    data.getStringExtra("sortBy")
                } ?: let {
                    FilterSpec.SortedBy.DATE_DESC.toString()
                }

                updateFilterSpec(allowUserCategoryFilter, view, sortBy)

            }
        }
    }

    /**
     * On the first click it builds the intent with default extras. Later clicks reuse the stored
     * intent, which may hold the last result's extras.
     */
    protected fun onFilterClicked() {
        SegmentInOnePlace.trackEvent(context, "spendings", "monthly_spending", "engaged", "content", null, "clicked", "button", "transactions_filter", null, null, null, null, null)
        if (currentFilterIntent == null) {
            currentFilterIntent = Intent(context, TxnListFilterActivity::class.java)
            // puting filter for next launch
            currentFilterIntent?.putExtra("view", FilterSpec.ViewOnly.ALL.toString())
            currentFilterIntent?.putExtra("sortBy", FilterSpec.SortedBy.DATE_DESC.toString())
        }
        currentFilterIntent?.run {
            var allowUserCategoryFilter = false
            viewModel?.getCurrentFilterSpec()?.run {
                allowUserCategoryFilter = this.allowUserCategoryFilter()
            }
            // Refreshed on every launch because the current filter spec can change between
            // launches, for example after a pie sector selection.
            currentFilterIntent?.putExtra("view_enabled", allowUserCategoryFilter)
        }
        // Uses request code 0; onActivityResult does not check it.
        startActivityForResult(currentFilterIntent, 0)
    }

    /**
     * In the NULL state it hides the list controls, shows the spendingStatus text and draws a
     * four-slice placeholder pie in the zero-chart colours. In the DATA state it reverses those
     * visibility changes.
     */
    protected open fun drawGrid(currentState: CardStateFragment.State) {
        when (currentState) {
            CardStateFragment.State.NULL -> {
                // Only the returned object is used; its spending list is overwritten below. If it
                // is null, the provider is built from null.
                val spendTrend = TrendData.byGroup(FilterSpec.createSpendingFilterSpec(viewModel?.getRangeFilterSpec())
, 0)
                setVisibilityOfFragmentView(View.GONE)
                requireView().findViewById<TextView>(R.id.spendingStatus)?.run {
                    visibility = View.VISIBLE
                }
                val groups = ArrayList<SpendingGroup>()
                // Fixed placeholder slices of 40, 30, 20 and 10 make a full pie with 100 units in
                // total.
                groups.add(createZeroOrNullStateModel(40.0))
                groups.add(createZeroOrNullStateModel(30.0))
                groups.add(createZeroOrNullStateModel(20.0))
                groups.add(createZeroOrNullStateModel(10.0))
                spendTrend?.spendingList = groups
                val pieProvider = CategoryPieProvider(spendTrend, 0L)
                pieProvider.setStartColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
                pieProvider.setEndColors(resources.getIntArray(R.array.mint_spending_pie_zero_chart))
                requireView().findViewById<SpendingPieChartInspector>(R.id.pieInspector)?.run {
                    removeAllListners()
                    // Set without this fragment as the listener, unlike the data branch in
                    // onViewCreated.
                    setProvider(pieProvider)
                }
            }
            CardStateFragment.State.DATA -> {
                setVisibilityOfFragmentView(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.spendingStatus)?.run {
                    visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    /**
     * Shows or hides the dividers, the count label and the filter icon together.
     */
    private fun setVisibilityOfFragmentView(visibility:Int){
        requireView().findViewById<View>(R.id.topDividerView)?.visibility = visibility
        requireView().findViewById<View>(R.id.bottomDividerView)?.visibility = visibility
        requireView().findViewById<TextView>(R.id.txnCountLabel)?.visibility = visibility
        requireView().findViewById<ImageView>(R.id.filter_icon)?.visibility = visibility
    }

    // creates a SpendingGroup with given values. This is used for creating Zero State
    // or Null State UI.
    protected fun createZeroOrNullStateModel(exp: Double): SpendingGroup {
        // Only expense is set; this is all a placeholder slice needs.
        val group = SpendingGroup()
        group.expense = exp

        return group
    }

    /**
     * Builds a filter spec for the tapped sector, resets the view to ALL and keeps the current
     * sort order, then hands the spec to the view model. If the inspector or provider is missing,
     * null is passed on.
     */
    override fun onSelectionChange(sectorIndex: Int) {
        val pieProvider = requireView().findViewById<SpendingPieChartInspector>(R.id.pieInspector)?.pieProvider?.buildFilterSpec(sectorIndex)
        pieProvider?.run {
            val allowUserCategoryFilter = this.allowUserCategoryFilter()
            val viewOnly = FilterSpec.ViewOnly.ALL.toString()
            val sortBy = viewModel?.getCurrentFilterSpec()?.sortedBy
            this.update(allowUserCategoryFilter, viewOnly, sortBy.toString())
        }
        viewModel?.setFilterSpec(pieProvider)
    }

    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // 0-index is pie view
        if (position == 0) {
            return
        }
        // subtracting 1 because of 0-index pie view counting
        val item = adapter?.getItem(position - 1) as TxnDto?

        item?.let { item ->
            activity?.let { activity ->
                val intent = Intent()
                // The target class is resolved by name through MintConstants, not referenced
                // directly.
                intent.setClassName(activity, MintConstants.getTransactionDetails())
                intent.putExtra("breadCrumbs", getString(R.string.mint_edit_tran))
                intent.putExtra("txnId", item.id)
                intent.putExtra("parent", "monthly_spending")
                intent.putExtra("screen", "transaction_details")
                startActivity(intent)
                // Shown after the details screen is started.
                Survey.getInstance().show(activity)
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the inspector's listeners so it no longer calls back into this fragment.
        requireView().findViewById<SpendingPieChartInspector>(R.id.pieInspector)?.removeAllListners()
        viewModel?.pieProvider?.removeObservers(viewLifecycleOwner);

    }

    /**
     * Any replacement layout must contain every view id this class looks up.
     */
    protected open val layoutId: Int
        @LayoutRes get() = R.layout.spending_transactions_fragment_v4

    companion object {

        /**
         * Stores the state under STATE; nothing in this class reads it back.
         */
        fun newInstance(currentState: CardStateFragment.State): TransactionFragment {
            val fragment = TransactionFragment()
            val bundle: Bundle? = Bundle()
            bundle?.putSerializable(STATE, currentState)
            fragment.arguments = bundle

            return fragment
        }

        const val STATE = "state"
    }
}
