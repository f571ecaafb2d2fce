/*
 * Shows the billers from a view model shared across the activity and lets the user filter them by
 * typing in a search field. When the view is created, the full biller list is requested and a
 * success result builds a fresh adapter from the view model's sorted list, while an error opens a
 * network error screen. Each keystroke goes through SearchTextWatcher, which shows or hides a
 * close icon and asks the view model to filter. Filtered results come back on searchLiveData and
 * either fill the adapter or show the empty view. Search results that arrive before the first
 * success are dropped, because billersAdapter is still null.
 */
package com.intuit.billnegotiation.views.fragments

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.adapters.BillersSearchAdapter
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.viewmodels.BillersListViewModel
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.data.OperationResult
import com.nordeLio.LayoutUtils.ViewUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BillersSearchFragment : Hilt_BillersSearchFragment() {
    var recyclerView: RecyclerView? = null
    private var billersAdapter: BillersSearchAdapter? = null
    private var emptyBillersView: View? = null

    /**
     * Scoping to requireActivity() hands every fragment in the same activity one shared instance.
     * Because of lazy, the first access must come after the fragment is attached.
     */
    private val billersListViewModel: BillersListViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BillersListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bill_negotiation_search_other_billers_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.list_billers)
        emptyBillersView = view.findViewById(R.id.empty_billers_search)
        // Bound to viewLifecycleOwner, so the observer is removed when this view is destroyed
        // rather than when the fragment is.
        billersListViewModel.getBillers(context).observe(viewLifecycleOwner,
            BillersResultObserver(this))
        val searchView = view.findViewById<EditText>(R.id.et_search)
        val searchDrawable =
            ResourcesCompat.getDrawable(
                requireActivity().resources,
                R.drawable.bn_search_icon,
                requireContext().theme)
        val closeButton =
            ResourcesCompat.getDrawable(
                requireActivity().resources,
                R.drawable.bn_icon_close,
                requireContext().theme)
        // Both drawables are loaded once here. The watcher only swaps the close icon in and out of
        // the right-hand slot.
        searchView.addTextChangedListener(SearchTextWatcher(this, searchView, searchDrawable, closeButton))
        // Hides the keyboard before popping the back stack, so it does not stay open over the
        // previous screen.
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById<TextView>(R.id.cancel_search), View.OnClickListener { clickedView ->
            ViewUtil.hideKeyboard(requireActivity(), clickedView)
            requireActivity().supportFragmentManager.popBackStack()
        })
        // Each emission pairs the filtered billers (first) with the query that produced them
        // (second).
        billersListViewModel.searchLiveData.observe(viewLifecycleOwner, Observer { billersToSearchQuery ->
            if (billersToSearchQuery.first.isEmpty()) {
                recyclerView?.visibility = View.GONE
                emptyBillersView?.visibility = View.VISIBLE
                // Fires on every empty emission, so each further keystroke that still matches
                // nothing sends another event with the new term.
                BeaconingUtil.handleEvent(requireActivity(),
                    "BillNegotiationSearchResultsNotFound.View",
                    lookupObject = BillNegotiationLookupObject(search_term = billersToSearchQuery.second))
            } else {
                recyclerView?.visibility = View.VISIBLE
                emptyBillersView?.visibility = View.GONE
                billersAdapter?.updateSearchData(billersToSearchQuery.first, billersToSearchQuery.second)
            }
        })
        BeaconingUtil.handleEvent(requireActivity(), "BillNegotiationSearch.View")
    }

    @SuppressLint("ClickableViewAccessibility")
    private class SearchTextWatcher(
        private val fragment: BillersSearchFragment,
        val searchView: EditText,
        private val searchDrawable: Drawable?,
        private val drawableRight: Drawable?) : TextWatcher {

        @SuppressLint("ClickableViewAccessibility")
        override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
            val searchViewLeftPadding = fragment.resources.getDimensionPixelOffset(R.dimen.bn_search_padding_left)
            val searchViewRightPadding = fragment.resources.getDimensionPixelOffset(R.dimen.bn_search_padding_right)
            if (cs.isNotEmpty()) {
                searchView.setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, drawableRight, null)
                searchView.setPadding(searchViewLeftPadding, 0, searchViewRightPadding, 0)
                // A new listener replaces the previous one on each non-empty change.
                searchView.setOnTouchListener(SearchTouchListener(this))
            } else {
                searchView.setOnTouchListener(null)
                searchView.setPadding(searchViewLeftPadding, 0, 0, 0)
                searchView.setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null)
                searchView.setOnTouchListener(null)
            }
            // Also runs for empty text, so clearing the field re-filters with "".
            fragment.billersListViewModel.filterSearchResults(cs.toString())
        }

        override fun beforeTextChanged(chars: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable) {}
    }

    private class SearchTouchListener(private val watcher: SearchTextWatcher) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // A touch released over the right-hand close icon clears the search text
            if (event.action == MotionEvent.ACTION_UP) {
                // rawX is measured in screen coordinates.
                val x = event.rawX
                // compoundDrawables[2] is the right-hand drawable, which the watcher sets whenever
                // this listener is attached. For example, with right = 1000 and an icon 48 wide,
                // releasing at x ≥ 952 counts as a close tap.
                val leftEdgeOfCloseButton = (watcher.searchView.right
                        - watcher.searchView.compoundDrawables[2].bounds.width()).toFloat()
                if (x >= leftEdgeOfCloseButton) {
                    // Clearing the text triggers onTextChanged with empty text, which removes the
                    // icon and this listener and re-runs the filter.
                    watcher.searchView.text.clear()
                    return true
                }
            }
            // Returning false leaves ordinary touches, such as cursor placement and focus, to the
            // EditText.
            return false
        }
    }

    private class BillersResultObserver(
        private val fragment: BillersSearchFragment) : Observer<OperationResult<BillersResponse>> {
        /**
         * provideResult routes the result to exactly one of the two callbacks. On error it logs a
         * tracking event and opens the network error screen. On success the displayed list is read
         * from the view model's sorted billers rather than from the callback argument.
         */
        override fun onChanged(result: OperationResult<BillersResponse>) {
            result.provideResult(
                errorCallback = { message ->
                    BillNegotiationUtils.trackScreenError(fragment.requireContext(),
                        BillersSearchFragment::class.java.simpleName,
                        message)
                    val activity = fragment.activity
                    if (activity != null) {
                        // Skipped when the fragment is no longer attached, since there is then no
                        // fragment manager to use.
                        BillNegotiationUiUtils.launchNetworkErrorScreen(fragmentManager = activity.supportFragmentManager)
                    }
                    Log.e("BillersSearchFragment", "getBillers() Observer error callback, message: $message")
                },
                successCallback = { billersResponse: BillersResponse? ->
                    fragment.updateUI(fragment.billersListViewModel.getSortedBillersList(), fragment.recyclerView)
                })
        }
    }

    /**
     * Builds a new adapter on each call, discarding any search state held by the previous one. The
     * search observer then updates whichever adapter billersAdapter holds at that moment.
     */
    fun updateUI(data: List<Biller>, recyclerView: RecyclerView?) {
        billersAdapter = BillersSearchAdapter(data)
        recyclerView?.adapter = billersAdapter
        recyclerView?.adapter?.notifyDataSetChanged()
    }
}
