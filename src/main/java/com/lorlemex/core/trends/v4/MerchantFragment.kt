/*
 * Lists spending merchants and falls back to an empty-state panel when none are present. Setup
 * order matters: inflateViewStub creates the panel, the state from newInstance may show it at
 * once, and setAdapter then binds the RecyclerView. setAdapter also requests merchants from the
 * activity-scoped SpendingViewModel and observes them. Each update goes through drawGrid before
 * the rows reach the adapter. Tapping a row starts an activity configured by that row and the view
 * model's filter spec.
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
 * Open, with protected open setup steps, so subclasses can override stub inflation, adapter wiring
 * or the visibility toggle.
 */
open class MerchantFragment : Fragment(), SpendingAdapter.OnItemClickListener {

    private var nullLayoutStub: ViewStub? = null
    /**
     * Panel inflated from the stub; stays null if the layout has no stub, in which case drawGrid
     * changes only the list.
     */
    private var nullStateView: View? = null
    private var adapter: SpendingAdapter? = null
    private var viewModel: SpendingViewModel? = null

    public override fun onCreateView(inflater: LayoutInflater,
                                     container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spending_merchant_fragment_v4, container, false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because drawGrid(NULL) below reads nullStateView.
        inflateViewStub()
        // A fragment built without newInstance has no STATE, and this non-null cast then throws.
        val currentState = arguments?.getSerializable(STATE) as CardStateFragment.State
        // Only NULL shows the empty panel before data arrives; other states keep the inflated
        // layout until the first emission.
        if (currentState == NULL) {
            drawGrid(NULL)
        }
        setAdapter()
    }

    protected open fun inflateViewStub() {
        nullLayoutStub = view?.findViewById(R.id.view_stub)
        nullLayoutStub?.apply {
            setLayoutResource(R.layout.mint_spending_l2_null_state)
        }
        // A stub inflates once, replacing itself with the panel, which later calls show or hide by
        // visibility alone.
        nullStateView = nullLayoutStub?.inflate()
    }

    protected open fun setAdapter() {
        adapter = SpendingAdapter(context)
        // Inside apply, this is the adapter, so fragment members are reached through
        // this@MerchantFragment.
        adapter?.apply {
            setOnItemClickListener(this@MerchantFragment)
            this@MerchantFragment.view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@MerchantFragment.activity)
            this@MerchantFragment.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = this
        }

        // Obtained through the activity's store, so every fragment of that activity gets the same
        // SpendingViewModel.
        viewModel = activity?.let { ViewModelProviders.of(it, SpendingViewModelFactory(TxnDao.getInstance(), CategoryDao.getInstance())).get(SpendingViewModel::class.java) }
        // Starts loading merchants; the results arrive through merchants, observed below.
        viewModel?.setMerchants()
        viewModel?.merchants?.observe(
                viewLifecycleOwner, Observer { data ->
            if (data?.isEmpty() == true)
                drawGrid(NULL)
            else {
                drawGrid(DATA)
                adapter?.updateAll(data)
            }
        })
    }

    /**
     * The NULL and DATA branches are mirrors: one hides the list and shows the panel, the other
     * does the reverse; other states do nothing.
     */
    protected open fun drawGrid(currentState: CardStateFragment.State) {
        when (currentState) {
            NULL -> {
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                nullStateView?.visibility = View.VISIBLE
                // The icon, its description and the hint are set on every NULL draw, the icon view
                // being looked up twice.
                nullStateView?.findViewById<ImageView>(R.id.mintTrendsNullStateIconView)?.contentDescription = getString(R.string.mintTrends_merchants)
                nullStateView?.findViewById<TextView>(R.id.mintTrendsNullStateHintLabelView)?.text = resources.getString(R.string.mintTrends_merchant_null_hint)
                nullStateView?.findViewById<ImageView>(R.id.mintTrendsNullStateIconView)?.setImageResource(R.drawable.ic_trends_merchants)
            }
            DATA -> {
                nullStateView?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).contentDescription = getString(R.string.mintTrends_merchants)
            }
            else -> {}
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Clicks on positions without an item are dropped; the intent is built from the host
        // activity and the current filter spec, and nothing starts if the fragment is detached.
        adapter?.getItem(position)?.let { item ->
            activity?.let { startActivity(item.configureIntent(it, viewModel?.getCategoryMerchantFilterSpec())) }
        }
    }

    public override fun onDestroyView() {
        // Removes the merchants observers tied to this view's lifecycle owner before super
        // destroys the view.
        viewModel?.merchants?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    companion object {

        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        const val STATE = "state"

        /**
         * Factory that stores the state under STATE, which onViewCreated requires to be present.
         */
        fun newInstance(currentState: CardStateFragment.State): MerchantFragment {

            val args = Bundle()
            args.putSerializable(STATE, currentState)
            val fragment = MerchantFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
