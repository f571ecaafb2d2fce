/*
 * Shows the subscriptions tab, switching between a list of subscription items and a null state
 * that offers account linking and help. onCreateView must run first, because onActivityCreated
 * uses its binding to wire the list, the buttons and an activity-scoped SubscriptionsViewModel.
 * Each emission hides the progress bar, feeds the adapter and picks the visible container. It also
 * records the null-state flag and insight type that onResume reports.
 */
package com.lorlemex.bills.subscriptions.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.intuit.service.Log
import com.lorlemex.bills.R
import com.lorlemex.bills.databinding.SubscriptionsFragmentBinding
import com.lorlemex.bills.subscriptions.adapters.SubscriptionsListAdapter
import com.lorlemex.bills.subscriptions.viewmodels.SubscriptionsViewModel
import com.lorlemex.bills.subscriptions.viewmodels.SubscriptionsViewModelFactory
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import com.nordeLio.ApplicationContext

class SubscriptionsFragment : Fragment() {

    /**
     * lateinit, so any access before onCreateView throws.
     */
    lateinit var binding: SubscriptionsFragmentBinding
    var viewmodel: SubscriptionsViewModel? = null
    var insightType: String? = null
    /**
     * Starts true, so an onResume that runs before the first emission reports the null state with
     * a null type.
     */
    var isNullState = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.subscriptions_fragment, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // set up list
        binding.dataStateContainer.subscriptionsRecyclerView.apply {
            adapter = SubscriptionsListAdapter()
            layoutManager = LinearLayoutManager(context)
        }

        // The cast requires the application object to be ApplicationContext; the bundle names this
        // screen as both source and parent.
        binding.nullStateContainer.connectAccount.setOnClickListener {
            Segment.getInstance().sendPageNavigationEvent(
                    activity as Context,
                    "subscriptions",
                    "fi_search", null)
            val bundle = Bundle()
            bundle.putString("source", "subscriptions")
            bundle.putString("parent", "subscriptions")
            (context?.applicationContext as ApplicationContext).startAddAccountActivity(activity, bundle, null)
        }

        binding.nullStateContainer.learnMore.setOnClickListener {
            CommonUtil.launchUrl(context, "https://help.example/manage-subscriptions.htm")
        }

        // The observer hides the progress bar on the first emission, whether or not data came
        // back.
        binding.progressBar.visibility = View.VISIBLE

        activity?.let {

            val factory = SubscriptionsViewModelFactory(InsightsFeature.getInstance(it).inAppInsightsRepository, InsightsFeature.getInstance(it).getAlertsPlacementId())
            // Scoping to the activity keeps the view model, and its repository observer, alive
            // across this fragment's view recreation.
            viewmodel = ViewModelProvider(it, factory).get(SubscriptionsViewModel::class.java)

            viewmodel?.let {

                // viewLifecycleOwner drops the observer when the view is destroyed, so a new view
                // registers without duplicates.
                it.getSubscriptions().observe(viewLifecycleOwner, Observer { subscriptions ->
                    Log.d(getTAG(), "subscriptions changed: $subscriptions")
                    subscriptions?.let {
                        it.subscriptionItemModels?.let {
                            (binding.dataStateContainer.subscriptionsRecyclerView.adapter as? SubscriptionsListAdapter)?.update(it)
                        }
                    }
                    binding.progressBar.visibility = View.GONE
                    // state 0 = null state, 1 = data state
                    isNullState = subscriptions == null || subscriptions.state == 0
                    binding.nullStateContainer.root.visibility = if (isNullState) View.VISIBLE else View.GONE
                    binding.dataStateContainer.root.visibility = if (subscriptions?.state == 1) View.VISIBLE else View.GONE
                    insightType = subscriptions?.subscriptionType
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        SegmentInOnePlace.trackContentViewedV2(context,
            "bills", "subscriptions",
            getPreviousScreenName(), "screen", null,
            getStateForSegment())
        // The deeplink flag falls back to false when the activity, intent or extra is missing.
        Reporter.getInstance(context)
                .reportEvent(Event("subscriptionsTabShown")
                        .addProp("origin", getPreviousScreenName())
                        .addProp("state", if (isNullState) "null" else "data")
                        .addProp("type", insightType)
                        .addProp("visitedThroughDeeplink", activity?.intent?.getBooleanExtra("isDeeplinkPath", false) ?: false))
    }

    private fun getStateForSegment(): String? {
        // Segment receives null_state or full_state, while the Reporter event uses null or data.
        return if (isNullState) "null_state" else "full_state"
    }

    /**
     * Only an extra equal to subscriptions gives overview; anything else, including a missing
     * extra, gives all_bills.
     */
    private fun getPreviousScreenName(): String {
        val previousActiveTab = activity?.intent?.getStringExtra("extraActiveTab")
        return if ("subscriptions" == previousActiveTab) "overview" else "all_bills"
    }
}
