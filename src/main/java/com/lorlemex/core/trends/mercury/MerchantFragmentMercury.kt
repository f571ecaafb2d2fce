/*
 * Shows the user's spending by merchant as a list, or a null-state panel when there are no
 * merchants, and opens a detail screen when a row is tapped. setAdapter attaches the adapter, gets
 * a view model scoped to the hosting activity, asks it to load merchants and observes the result.
 * Each emission goes through drawGrid, which swaps the list and the inflated null-state view and
 * reports an analytics event. onDestroyView detaches the observer.
 */
package com.lorlemex.core.trends.mercury

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.overview.v4.CardStateFragment.State
import com.lorlemex.core.trends.v4.MerchantFragment
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class MerchantFragmentMercury : MerchantFragment(),
    SpendingAdapterMercury.OnItemClickListener {

    /**
     * Scoped to the activity, so it is the same instance returned to any caller that uses the same
     * activity and model class.
     */
    private var viewModel: SpendingViewModelMercury? = null
    private var adapter: SpendingAdapterMercury? = null
    private var nullLayoutStub: ViewStub? = null
    /**
     * Null until inflateViewStub inflates the stub; until then, the null-state updates in drawGrid
     * do nothing.
     */
    private var nullStateView: View? = null

    override fun inflateViewStub() {
        nullLayoutStub = view?.findViewById(R.id.view_stub)
        // Must be set before inflate(), which swaps the stub for this layout and returns its root.
        nullLayoutStub?.layoutResource = R.layout.mint_spending_l2_null_state_mercury
        nullStateView = nullLayoutStub?.inflate()
    }


    override fun setAdapter() {
        adapter = SpendingAdapterMercury(context)
        adapter?.let {
            it.setOnMercuryItemClickListener(this)
            // view!! throws if this runs before the view is created or after it is destroyed.
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = it
        }
        // Null when the fragment has no activity, in which case nothing is loaded or observed.
        viewModel = activity?.let {
            val txDao: TxnDao = TxnDao.getInstance()
            val catDao: CategoryDao = CategoryDao.getInstance()

            // The factory builds a model only if the activity's store has none of this class yet.
            ViewModelProviders.of(
                it,
                SpendingViewModelFactoryMercury(txnDao = txDao, categoryDao = catDao)
            )
                .get(SpendingViewModelMercury::class.java)
        }
        // Runs before merchantsMercury is read; if that property is null, no observer is attached.
        viewModel?.setMerchantsMercury()
        viewModel?.let {
            // Tied to the view lifecycle, so delivery stops when the view goes away while the
            // model lives on.
            it.merchantsMercury?.observe(viewLifecycleOwner, Observer { merchants ->
                if (merchants != null && merchants.size == 0) {
                    // Only a non-null empty list counts as empty: [] shows NULL, whereas a null
                    // emission is treated as DATA and handed to the adapter.
                    drawGrid(State.NULL)
                } else {
                    drawGrid(State.DATA)

                    // The adapter gets the data after the list has been made visible.
                    adapter?.updateAllMercury(merchants)
                }
            })
        }
    }

    /**
     * Each call also stores the state and sends one analytics event, even for states handled by
     * the empty else branch.
     */
    override fun drawGrid(currentState: State) {

        when (currentState) {

            State.NULL -> {
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                nullStateView?.visibility = View.VISIBLE
                nullStateView?.findViewById<ImageView>(R.id.mintTrendsNullStateIconViewMercury)
                    ?.setImageResource(
                        R.drawable.ic_spending_merchant_zero
                    )
                nullStateView?.findViewById<ImageView>(R.id.mintTrendsNullStateIconViewMercury)
                    ?.contentDescription =
                    getString(R.string.mintTrends_merchants)
                nullStateView?.findViewById<TextView>(R.id.mintTrendsNullStateHintLabelViewMercury)
                    ?.text =
                    resources.getString(R.string.mintTrends_merchant_null_hint)
            }

            State.DATA -> {
                nullStateView?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).contentDescription =
                    getString(R.string.mintTrends_merchants)
            }

            else -> {
            }
        }
        // A companion-object field, so all instances of this class share one value.
        cardState = currentState.toString()
        Reporter.getInstance(context).reportEvent(
            Event("spendingL2MercuryMerchantsTabLoaded")
                .addProp(STATE, cardState)
                .addProp("selectedMonth", SpendingActivityMercury.selectedMonth)
        )
    }

    override fun onItemClick(
        view: View?,
        position: Int
    ) {
        // If no item comes back for the position, nothing happens.
        val item = adapter?.getItemMercury(position)

        item?.let {
            // Uses the activity as the Context for the intent; nothing happens if the fragment is
            // detached.
            activity?.let { it1 ->
                startActivity(
                    item.configureIntent(
                        it1,
                        viewModel?.getCategoryMerchantFilterSpec()
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView() so viewLifecycleOwner is still available here.
        viewModel?.merchantsMercury?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    companion object {
        const val STATE = "state"
        var cardState: String = ""

        /**
         * Puts the given state into the arguments bundle under the STATE key.
         */
        fun newInstance(currentState: State):
                MerchantFragmentMercury {
            return MerchantFragmentMercury().apply {
                val args = Bundle()
                args.putSerializable(STATE, currentState)
                arguments = args

            }
        }
    }
}
