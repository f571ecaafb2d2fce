/*
 * Shows a list of spending merchants in a RecyclerView and swaps to an empty-state panel when
 * there are none. onViewCreated inflates the stubbed empty panel first, applies the state passed
 * in through newInstance, then calls setAdapter. setAdapter wires the adapter, gets the
 * activity-scoped SpendingViewModel, asks it for merchants and observes the result. Each emitted
 * list goes through drawGrid to pick which view is visible before the adapter receives the rows. A
 * tapped row builds the intent that is started, using the view model's filter spec.
 */
package com.lorlemex.core.trends.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.overview.v4.CardStateFragment.State.DATA
import com.lorlemex.core.overview.v4.CardStateFragment.State.NULL
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao

/**
 * Open, with protected open steps, so a subclass can replace how the stub, adapter or visibility
 * are set up.
 */
open class CategoryFragment : Fragment(), SpendingAdapter.OnItemClickListener {

    private var nullLayoutStub: ViewStub? = null
    /**
     * Inflated empty-state panel; null until inflateViewStub runs, and while it is null drawGrid
     * toggles only the list.
     */
    private var nullStateView: View? = null
    private var adapter: SpendingAdapter? = null
    private var viewModel: SpendingViewModel? = null

    public override fun onCreateView(inflater: LayoutInflater,
                                     container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spending_category_fragment_v4, container, false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before drawGrid, which reads nullStateView.
        inflateViewStub()
        // Arguments must come from newInstance: the cast is to a non-null State, so a missing
        // STATE entry throws here.
        val currentState = arguments?.getSerializable(STATE) as CardStateFragment.State
        // Only NULL draws the empty panel up front; DATA leaves the layout as inflated until the
        // observer reports a list.
        when (currentState) {
            NULL -> drawGrid(NULL)
            else -> {}
        }
        setAdapter()
    }

    protected open fun inflateViewStub() {
        nullLayoutStub = view?.findViewById(R.id.view_stub)
        nullLayoutStub?.apply {
            setLayoutResource(R.layout.mint_spending_l2_null_state)
        }
        // A ViewStub can be inflated only once; doing it here puts the panel into the hierarchy,
        // so drawGrid only flips visibility.
        nullStateView = nullLayoutStub?.inflate()
    }

    protected open fun setAdapter() {
        adapter = SpendingAdapter(context)
        adapter?.setOnItemClickListener(this)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Scoped to the activity, so fragments of the same activity share one SpendingViewModel
        // instance.
        viewModel = activity?.let { ViewModelProviders.of(it, SpendingViewModelFactory(TxnDao.getInstance(), CategoryDao.getInstance())).get(SpendingViewModel::class.java) }
        viewModel?.setCategories()
        viewModel?.categories?.observe(
                viewLifecycleOwner, Observer { data ->
            if (data?.isEmpty() == true)
                drawGrid(NULL)
            else {
                // Visibility is switched before the rows reach the adapter.
                drawGrid(DATA)
                adapter?.updateAll(data)
            }
        })
    }

    /**
     * Each branch hides one of the list and the empty panel and shows the other; any other state
     * leaves both untouched.
     */
    protected open fun drawGrid(currentState: CardStateFragment.State) {
        when (currentState) {
            NULL -> {
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                nullStateView?.visibility = View.VISIBLE
                // The same icon view gets both the description and the drawable below.
                nullStateView?.findViewById<ImageView>(R.id.mintTrendsNullStateIconView)?.contentDescription = getString(R.string.mintTrends_categories)
                nullStateView?.findViewById<TextView>(R.id.mintTrendsNullStateHintLabelView)?.text = resources.getString(R.string.mintTrends_category_null_hint)
                nullStateView?.findViewById<ImageView>(R.id.mintTrendsNullStateIconView)?.setImageResource(R.drawable.ic_trends_cateogries)
            }
            DATA -> {
                nullStateView?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).contentDescription = getString(R.string.mintTrends_categories)
            }
            else -> {}
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Positions with no item are ignored; the row item builds the intent from the context and
        // the current filter spec, which is null if the view model was never created.
        adapter?.getItem(position)?.let { item ->
            context?.let { startActivity(item.configureIntent(it, viewModel?.getCategoryMerchantFilterSpec())) }
        }
    }

    public override fun onDestroyView() {
        // Detaches only the observers bound to this view's lifecycle owner, before super tears the
        // view down.
        viewModel?.categories?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    companion object {

        /**
         * Bundle key written by newInstance and read in onViewCreated.
         */
        const val STATE = "state"

        /**
         * Use this instead of the constructor so that arguments always carry STATE.
         */
        fun newInstance(currentState: CardStateFragment.State): CategoryFragment {

            val args = Bundle()
            args.putSerializable(STATE, currentState)
            val fragment = CategoryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
