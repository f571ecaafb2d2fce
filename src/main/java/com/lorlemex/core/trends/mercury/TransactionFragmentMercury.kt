/*
 * Shows a spending pie chart above a child transaction list, and both are driven by a view model
 * scoped to the activity. onViewCreated watches the view model's pie provider and calls drawGrid
 * to show either real data or a placeholder chart. It then installs the list fragment with the
 * current filter spec as JSON. When the pie inspector reports a selected sector, a filter spec is
 * built for that slice, stored in the view model and passed to the list fragment, which is found
 * by its tag. OK results from another activity update the view and sort choices, and the shared
 * cardState lets analytics events report the last drawn state.
 */
package com.lorlemex.core.trends.mercury

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import com.lorlemex.core.R
import com.lorlemex.core.databinding.LayoutSpendingPieInspectorMercuryBinding
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.trends.CategoryPieProvider
import com.lorlemex.core.trends.TxnPieProvider
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.trends.SpendingGroup
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.nordeLio.ApplicationContext

/**
 * Serves as the pie inspector's selection listener, but only for providers set on the data path of
 * the observer.
 */
class TransactionFragmentMercury : Fragment(), SpendingPieChartInspectorMercury.GraphUpdateListenerMercury {
    /**
     * Stays null until onViewCreated runs, and also stays null if no activity is attached at that
     * point.
     */
    private var viewModel: SpendingViewModelMercury? = null
    private var dataBindingUtil: LayoutSpendingPieInspectorMercuryBinding? = null
    private var currentFilterIntent: Intent? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes attachToRoot false, because the fragment manager attaches the returned root view
        // itself.
        dataBindingUtil = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_spending_pie_inspector_mercury, container, false
        )
        return dataBindingUtil?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using the activity as the scope means the same instance is returned for later calls from
        // this activity. The factory is used only when no instance exists yet.
        val mintViewModel = activity?.let {
            ViewModelProviders.of(
                it, SpendingViewModelFactoryMercury(
                    TxnDao.getInstance(),
                    CategoryDao.getInstance()
                )
            ).get(SpendingViewModelMercury::class.java)
        }
        viewModel = mintViewModel
        viewModel?.setPieProvider()
        viewModel?.pieProvider?.observe(viewLifecycleOwner, {
            // A chart with groups but zero total spending still goes to the empty state. For
            // example, count 3 with totalSpending 0.0 draws the placeholder.
            if (it.count == 0 || it.totalSpending == 0.0) {
                drawGrid(CardStateFragment.State.NULL)
                return@observe
            }

            // The same color array is used for both start and end colors, so each slice gets one
            // color.
            it.setStartColors(resources.getIntArray(
                R.array.mint_spending_pie_data_chart_mercury
            ))
            it.setEndColors(resources.getIntArray(
                R.array.mint_spending_pie_data_chart_mercury
            ))
            drawGrid(CardStateFragment.State.DATA)
            // Listeners are cleared each time the observer fires, before the new provider and this
            // listener are attached.
            dataBindingUtil?.pieInspector?.apply {
                removeAllListeners()
                setProvider(it, this@TransactionFragmentMercury)
            }
        })
        // Is null when the view model or its filter spec is missing, and is passed on to the list
        // fragment unchanged.
        val filterSpecString = viewModel?.getCurrentFilterSpec()?.json

        // Is false when there is no context, so the list then starts without that support.
        val supported = context?.let { ctx ->
            (ctx.applicationContext as ApplicationContext).supports(100034)
        } ?: false
        // The tag given here is the same one onSelectionChangeMercury uses to find the list
        // fragment, so the two must stay equal.
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(
                R.id.transaction_list_fragment, TransactionListPhoneFragmentMercury
                    .newInstance(false, supported, filterSpecString),
                TransactionFragmentMercury::class.simpleName
            )
            .commit()
        // cardState is only set by drawGrid, so here it may still hold a value from an earlier
        // call.
        Reporter.getInstance(context).reportEvent(Event("spendingL2MercuryTransactionsTabViewed")
            .addProp("state", cardState)
            .addProp("selectedMonth", SpendingActivityMercury.selectedMonth))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. A null data intent falls back to view ALL and sort
        // DATE_DESC.
        if (resultCode == Activity.RESULT_OK) {
            currentFilterIntent = data

            viewModel?.categoriesMercury


            // Keeps the current category-filter permission, and defaults to false if no spec
            // exists.
            val allowUserCategoryFilter = viewModel?.getCurrentFilterSpec()?.allowUserCategoryFilter() ?: false
            viewModel?.updateFilterSpec(
                allowUserCategoryFilter, data?.getStringExtra("view")
                    ?: FilterSpec.ViewOnly.ALL.toString(),
                data?.getStringExtra("sortBy")
                    ?: FilterSpec.SortedBy.DATE_DESC.toString()
            )
        }
    }

    fun drawGrid (currentState: CardStateFragment.State) {
        when (currentState) {
            CardStateFragment.State.DATA -> {
                // SCROLL lets the toolbar scroll away with the list. Setting the flags to 0 in the
                // NULL branch keeps it fixed while the list is hidden.
                val layoutParams = dataBindingUtil?.collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams
                layoutParams?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                dataBindingUtil?.spendingStatusMercury?.visibility = View.GONE
                dataBindingUtil?.transactionListFragment?.visibility = View.VISIBLE

            }
            CardStateFragment.State.NULL -> {
                // sData may be null, and the safe call below then skips setting the placeholder
                // list.
                val sData = TrendData.byGroup(FilterSpec.createSpendingFilterSpec(viewModel?.getRangeFilterSpec()), 0)
                val layoutParams = dataBindingUtil?.collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams
                layoutParams?.scrollFlags =0
                dataBindingUtil?.spendingStatusMercury?.visibility = View.VISIBLE
                dataBindingUtil?.transactionListFragment?.visibility = View.GONE

                // Placeholder slices drawn when there is no spending data
                val nullBin = ArrayList<SpendingGroup>()
                // Four placeholder slices that sum to 100, so they draw as 40%, 30%, 20% and 10%
                // of the circle.
                nullBin.add(createZeroOrNullStateModel(40.0))
                nullBin.add(createZeroOrNullStateModel(30.0))
                nullBin.add(createZeroOrNullStateModel(20.0))
                nullBin.add(createZeroOrNullStateModel(10.0))
                sData?.spendingList = nullBin
                val nullProvider = CategoryPieProvider(sData, 0L)
                nullProvider.setStartColors(resources.getIntArray(
                    R.array.mint_spending_pie_zero_chart_mercury
                ))
                nullProvider.setEndColors(resources.getIntArray(
                    R.array.mint_spending_pie_zero_chart_mercury
                ))
                // Unlike the data path, this provider is set without this fragment as the
                // listener.
                dataBindingUtil?.pieInspector?.apply {
                    removeAllListeners()
                    setProvider(nullProvider)
                }
            }
            else -> {}
        }
        // cardState lives in the companion, so it is shared by every instance and read by the
        // viewed event.
        cardState = currentState.toString()
        Reporter.getInstance(context).reportEvent(Event("spendingL2MercuryTransactionsTabLoaded")
            .addProp("state", cardState)
            .addProp("selectedMonth", SpendingActivityMercury.selectedMonth))
    }

    companion object {
        var cardState: String = ""
        const val STATE = "state"
        /**
         * Stores the given state in the arguments under the STATE key.
         */
        fun newInstance(currentState: CardStateFragment.State): TransactionFragmentMercury {
            val transactionFragmentMercury = TransactionFragmentMercury()
            val args = Bundle()
            args.putSerializable(STATE, currentState)
            transactionFragmentMercury.arguments = args
            return transactionFragmentMercury
        }
    }

    /**
     * Builds a group with only its expense set, as the size of one placeholder slice.
     */
    private fun createZeroOrNullStateModel(exp: Double): SpendingGroup {
        val n1 = SpendingGroup()
        n1.expense = exp
        return n1
    }

    override fun onSelectionChangeMercury(sectorIndex: Int) {
        val spendingFilterSpec = dataBindingUtil?.pieInspector?.pieProvider?.buildFilterSpec(sectorIndex)
        // The view is reset to ALL, while the sort order is copied from the view model's current
        // spec.
        spendingFilterSpec?.update(
            spendingFilterSpec.allowUserCategoryFilter(),
            FilterSpec.ViewOnly.ALL.toString(),
            viewModel?.getCurrentFilterSpec()?.sortedBy.toString(),
        )

        // Updates the view model first, so later reads of the current spec see the slice filter.
        viewModel?.setFilterSpec(spendingFilterSpec)

        // Finds the list fragment by the tag it was added under in onViewCreated and applies the
        // same spec to it.
        spendingFilterSpec
            .also { pieFS ->
                val listFragment = childFragmentManager.findFragmentByTag(
                    TransactionFragmentMercury::class.simpleName
                ) as TransactionListPhoneFragmentMercury?
                listFragment?.setFilterSpec(pieFS)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the inspector listeners and the live data observers tied to this view when the
        // view is destroyed.
        dataBindingUtil?.pieInspector?.removeAllListeners()
        viewModel?.pieProvider?.removeObservers(viewLifecycleOwner)
    }
}
