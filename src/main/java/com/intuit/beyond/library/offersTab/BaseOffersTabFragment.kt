/*
 * Base for offer-list tab fragments. It passes each value posted to offerLiveData to the
 * subclass's updateUI, sets up the visibility-tracking recycler view, and turns tracking off and
 * on through the OnFragmentSwitch pause and resume calls. Subclasses supply rootView, updateUI and
 * the view model. onViewCreated looks up views in rootView, not in the view it is given, so
 * rootView must be set before that call.
 */
package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.intuit.beyond.library.OnFragmentSwitch
import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.tracking.visibility.VisibilityRecyclerView
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

abstract class BaseOffersTabFragment : Fragment(), OnFragmentSwitch {

    var recyclerView: VisibilityRecyclerView? = null
    var nullStateView: LinearLayout? = null
    var rootView: View? = null
    /**
     * Subclasses post responses here. The observer is registered only if an activity is attached
     * in onActivityCreated.
     */
    var offerLiveData: MutableLiveData<AdsResponse> = MutableLiveData()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The fragment's view lifecycle is the owner here, so updateUI runs with
            // each new offerLiveData value while the fragment's view is started.
            offerLiveData.observe(viewLifecycleOwner, Observer { afterOffers ->
                updateUI(afterOffers)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = rootView?.findViewById(R.id.recycler_view)
        // Setup runs only when both the activity and the recycler view are non-null; otherwise the
        // list gets no decoration, layout manager or visibility listener.
        safeLet(activity, recyclerView) { mActivity, vcRecyclerView ->
            vcRecyclerView.apply {
                addItemDecoration(ItemDecorators().apply {
                    sideMargin = 7
                    verticalSpacingHeight = 2
                })
                layoutManager = LinearLayoutManager(mActivity)
                onViewVisibleListener = setupViewVisibleListener()
            }
        }
        nullStateView = rootView?.findViewById(R.id.null_state)
        // The empty-state view starts visible here.
        nullStateView?.visibility = View.VISIBLE
    }

    abstract fun updateUI(adsResponse: AdsResponse?)

    override fun onDestroy() {
        super.onDestroy()
        recyclerView?.isActive = false
    }

    abstract fun getViewModel(): BaseOfferViewModel?

    override fun onPauseTracking() {
        recyclerView?.isActive = false
    }

    /**
     * The view model's tracking state is reset and the old child views are cleared before tracking
     * is switched back on.
     */
    override fun onResumeTracking() {
        getViewModel()?.resetViewTrackingOnOffers()
        recyclerView?.removeAllViews()
        recyclerView?.isActive = true
    }

    fun scrollForTracking() {
        // Calls the scroll callback with zero deltas, so scroll-driven checks run without moving
        // the list.
        recyclerView?.let { it.onScrolled(0, 0) }
    }
}
