/*
 * Shows the user's spending categories as a list, or a null-state panel when the list is empty,
 * and opens a detail screen when a row is tapped. setAdapter attaches the adapter to the
 * RecyclerView, gets a view model scoped to the hosting activity, asks it to load categories and
 * observes the result. Each emission goes through drawGrid, which swaps visibility between the
 * list and the inflated null-state view and then reports an analytics event. onDestroyView
 * detaches the observer.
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
import com.lorlemex.core.trends.v4.CategoryFragment
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class CategoryFragmentMercury : CategoryFragment(),
    SpendingAdapterMercury.OnItemClickListener {
    /**
     * Scoped to the activity in setAdapter, so the same instance is returned to any caller using
     * the same activity and model class.
     */
    private var viewModel: SpendingViewModelMercury? = null
    private var adapter: SpendingAdapterMercury? = null
    private var nullLayoutStub: ViewStub? = null
    /**
     * Stays null until inflateViewStub runs; before that, every null-state update in drawGrid is
     * skipped by the safe calls.
     */
    private var nullStateView: View? = null

    override fun inflateViewStub() {
        nullLayoutStub = view?.findViewById(R.id.view_stub)
        // The layout must be set before inflate(), which replaces the stub with this layout and
        // returns the inflated root.
        nullLayoutStub?.layoutResource = R.layout.mint_spending_l2_null_state_mercury
        nullStateView = nullLayoutStub?.inflate()
    }

    override fun setAdapter() {
        adapter = SpendingAdapterMercury(context)
        adapter?.let {
            it.setOnMercuryItemClickListener(this)
            // view!! throws if setAdapter runs before the fragment's view exists or after it is
            // destroyed.
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = it
        }

        // With no attached activity this yields null, and the loading and observing below are
        // skipped.
        viewModel = activity?.let {
            val txDao: TxnDao = TxnDao.getInstance()
            val catDao: CategoryDao = CategoryDao.getInstance()

            // The factory is used only when the activity's store has no SpendingViewModelMercury
            // yet; otherwise the existing one is returned.
            ViewModelProviders.of(
                it,
                SpendingViewModelFactoryMercury(txnDao = txDao, categoryDao = catDao)
            )
                .get(SpendingViewModelMercury::class.java)
        }
        // Called before categoriesMercury is read; if that property is still null, the observe
        // below is skipped.
        viewModel?.setCategoriesMercury()
        viewModel?.let {
            // Bound to the view lifecycle, so updates stop when the view is destroyed even though
            // the model outlives it.
            it.categoriesMercury?.observe(viewLifecycleOwner, Observer { categories ->
                if (categories != null && categories.size == 0) {
                    // Only a non-null empty list shows the null state; for example [] gives NULL,
                    // while a null emission takes the DATA branch and passes null on.
                    drawGrid(State.NULL)
                } else {
                    drawGrid(State.DATA)

                    // The list is updated after the list view is made visible.
                    adapter?.updateAllMercury(categories)
                }
            })
        }
    }

    /**
     * Besides switching views, every call records the state and sends one analytics event,
     * including for states other than NULL and DATA.
     */
    override fun drawGrid(currentState: State) {
        when (currentState) {

            State.NULL -> {
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                nullStateView?.visibility = View.VISIBLE
                nullStateView?.findViewById<ImageView>(R.id.mintTrendsNullStateIconViewMercury)
                    ?.setImageResource(
                        R.drawable.ic_spending_categories_zero
                    )
                nullStateView?.findViewById<ImageView>(R.id.mintTrendsNullStateIconViewMercury)
                    ?.contentDescription =
                    getString(R.string.mintTrends_categories)
                nullStateView?.findViewById<TextView>(R.id.mintTrendsNullStateHintLabelViewMercury)
                    ?.text =
                    resources.getString(R.string.mintTrends_category_null_hint)
            }

            State.DATA -> {
                nullStateView?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).contentDescription =
                    getString(R.string.mintTrends_categories)
            }

            else -> {
            }
        }
        // Held in the companion object, so it is shared by every instance of this class, not kept
        // per fragment.
        cardState = currentState.toString()
        Reporter.getInstance(context).reportEvent(
            Event("spendingL2MercuryCategoriesTabLoaded")
                .addProp(STATE, cardState)
                .addProp("selectedMonth", SpendingActivityMercury.selectedMonth)
        )
    }

    /**
     * Does nothing if the adapter has no item for this position or the fragment has no context.
     */
    override fun onItemClick(view: View?, position: Int) {

        val item = adapter?.getItemMercury(position)

        item?.let {
            context?.let {
                startActivity(
                    item.configureIntent(
                        it,
                        viewModel?.getCategoryMerchantFilterSpec()
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView(), while viewLifecycleOwner is still valid to read.
        viewModel?.categoriesMercury?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    companion object {
        const val STATE = "state"
        var cardState: String = ""

        /**
         * Stores the state under STATE in the arguments bundle.
         */
        fun newInstance(currentState: State): CategoryFragmentMercury {
            return CategoryFragmentMercury().apply {
                val args = Bundle()
                args.putSerializable(STATE, currentState)
                arguments = args

            }
        }
    }
}
