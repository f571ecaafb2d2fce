/*
 * Customizes the shared bills screen with a list divider, a hero child fragment, an insights row
 * and an optional bill negotiation carousel. onViewCreated wires the view, finds the hero fragment
 * by tag and builds the insights view model from the insights feature. onResume sizes the
 * collapsing toolbar: with the negotiation flag on it shows the carousel, and otherwise it
 * observes insights and shows them only while the bills adapter is not empty. onBillsUpdate passes
 * the bills and a DATA or NULL state to the hero fragment, and showEmptyCase and hideEmptyCase
 * switch between the list and the null-state container.
 */
package com.lorlemex.bills.mercury

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.views.fragments.BillNegotiationCarouselFragment
import com.intuit.bpFlow.bills.BillsFragment
import com.intuit.bpFlow.bills.ChronologicalListRecyclerViewAdapter
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.lorlemex.bills.R
import com.lorlemex.bills.mercury.adapter.BillsInsightAdapter
import com.lorlemex.bills.mercury.adapter.MercuryBillsAdapter
import com.lorlemex.bills.mercury.viewmodels.BillsInsightViewModels
import com.lorlemex.bills.mercury.vmfactory.BillsViewModelFactory
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.ui.RecyclerViewDividerItemDecorator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MercuryBillsFragment : BillsFragment() {

    /**
     * Stays null if the fragment had no context in onViewCreated; every use is a safe call, so
     * insights are then never observed.
     */
    private var billsInsightViewModels: BillsInsightViewModels? = null
    /**
     * Null when no child fragment with the tag is a HeroFragment, in which case onBillsUpdate
     * sends the hero nothing.
     */
    private var heroFragment: HeroFragment? = null
    /**
     * Built on the first non-empty insights emission and kept, so later emissions only pass it new
     * data.
     */
    private var billsInsightAdapter: BillsInsightAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is inherited, since this class does not declare it.
        requireView().findViewById<Button>(R.id.addBillsCta).setOnClickListener(addAccountClickListener)

        requireView().findViewById<RecyclerView>(R.id.billsList).apply {
            // getDrawable returns a nullable drawable, so this cast throws if the resource cannot
            // be loaded.
            val divider = ContextCompat.getDrawable(
                    requireContext(),
                    com.lorlemex.shared.R.drawable.mercury_recycler_view_divider
            ) as Drawable
            // The label is needed because a bare resources inside apply would resolve to the
            // RecyclerView's own resources.
            val padding = this@MercuryBillsFragment.resources.getDimensionPixelSize(com.lorlemex.shared.R.dimen.padding_16dp)
            addItemDecoration(RecyclerViewDividerItemDecorator(divider, padding))
        }

        // The safe cast yields null rather than throwing when the tag is missing or the fragment
        // has another type.
        heroFragment = childFragmentManager.findFragmentByTag(
                getString(com.intuit.bpFlow.R.string.mercury_bills_hero_fragment_tag)
        ) as? HeroFragment

        context?.let {

            // Insights repository and alerts placement id used by the bills insights view model
            val inAppInsightsFeatureRepository = InsightsFeature.getInstance(it).inAppInsightsRepository
            val inAppInsightsFeatureIds = InsightsFeature.getInstance(it).getAlertsPlacementId()

            // The factory passes the repository and placement id into the view model, which
            // ViewModelProvider keeps for this fragment across configuration changes.
            val viewModelFactory = BillsViewModelFactory(inAppInsightsFeatureRepository, inAppInsightsFeatureIds)
            billsInsightViewModels = ViewModelProvider(this, viewModelFactory).get(BillsInsightViewModels::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Declared var because the negotiation branch replaces it with the carousel height.
        var toolbarHeightWithoutInsights = resources.getDimensionPixelSize(com.intuit.bpFlow.R.dimen.mint_bills_hero_component_height)
        val toolbarHeightWithInsights = getToolbarHeightWithInsights()

        val featureFlagEnabled = BillNegotiationUtils.isFeatureFlagEnabled(requireContext())
        if (featureFlagEnabled) {
            val billNegotiationContainer = requireView().findViewById<FrameLayout>(R.id.bill_negotiation_carousel_container)
            billNegotiationContainer.visibility = View.VISIBLE
            // onResume runs on every return to the foreground, so the check stops a second
            // carousel from being stacked into the container.
            if (childFragmentManager.findFragmentById(R.id.bill_negotiation_carousel_container) == null) {
                // commitAllowingStateLoss does not throw if state is already saved, but the added
                // fragment may then be missing after restore.
                childFragmentManager.beginTransaction()
                    .add(R.id.bill_negotiation_carousel_container, BillNegotiationCarouselFragment())
                    .commitAllowingStateLoss()
            }
            toolbarHeightWithoutInsights = resources.getDimensionPixelSize(com.intuit.bpFlow.R.dimen.mint_bills_hero_component_bn_carousel_height)
        } else {
            // Removes the previous resume's observer so repeated resumes do not stack callbacks on
            // the same view lifecycle.
            billsInsightViewModels?.billsInsights?.removeObservers(viewLifecycleOwner)
            billsInsightViewModels?.billsInsights?.observe(viewLifecycleOwner) { billInsights ->
                val insightsContainer = requireView().findViewById<RecyclerView>(R.id.insightList)
                val toolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
                // The params are changed in place and then reassigned to the toolbar at the end,
                // so the new height takes effect.
                val params = toolbarLayout.layoutParams
                // No adapter yet, or an adapter that has bills
                val bills = mAdapter?.itemCount != 0

                // Example: two insights and an adapter with 5 items show the row at the insights
                // height. The same insights with 0 items hide it. A null adapter counts as having
                // bills, because null != 0 is true.
                if (!billInsights.isNullOrEmpty() && bills) {
                    insightsContainer.visibility = View.VISIBLE
                    params.height = toolbarHeightWithInsights
                    // Only the first insight's type is reported, and the non-empty check above
                    // guarantees that element exists.
                    context?.let { context ->
                        SegmentInOnePlace.trackContentViewedV2(
                            context,
                            "bills",
                            "all_bills",
                            null,
                            "link",
                            "",
                            null,
                            billInsights[0].type,
                            "insight_hook"
                        )
                    }

                    //Update data, or set an Adapter
                    if (billsInsightAdapter != null) {
                        billsInsightAdapter?.updateInsights(billInsights)
                    } else {
                        context?.let { context ->
                            billsInsightAdapter =
                                BillsInsightAdapter(context, billInsights, billsInsightViewModels)
                            // The insights scroll horizontally within the toolbar area.
                            insightsContainer.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            insightsContainer.adapter = billsInsightAdapter
                        }
                    }
                } else {
                    // The row uses GONE rather than INVISIBLE, so it takes no space when there are
                    // no insights or no bills.
                    params.height = toolbarHeightWithoutInsights
                    insightsContainer.visibility = View.GONE
                }

                toolbarLayout.layoutParams = params
            }
        }
    }

    override val layoutId: Int get() = R.layout.mercury_bills_layout

    override val recyclerView: RecyclerView get() {
        // The cast throws if the view with this id is missing or is not a RecyclerView.
        return super.findViewInFragmentRootView(R.id.billsList) as RecyclerView
    }

    override fun hideEmptyCase() {
        requireView().findViewById<RecyclerView>(R.id.billsList).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<NestedScrollView>(R.id.nullStateContainer).apply {
            visibility = View.GONE
        }
    }

    override fun onBillsUpdate(billsViewModel: BillsViewModel?) {
        // Starts as DATA and becomes NULL only when the bills list is null or empty.
        var state = MercuryHeroFragment.Companion.State.DATA
        val billsList = billsViewModel?.billsList

        if (billsList.isNullOrEmpty()) {
            state = MercuryHeroFragment.Companion.State.NULL
            val toolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            val params = toolbarLayout.layoutParams
            params.height = getToolbarHeightWithInsights()
            // With no bills, the insights row is hidden whatever the observer last showed.
            requireView().findViewById<RecyclerView>(R.id.insightList).visibility = View.GONE
        }

        heroFragment?.updateData(billsViewModel, state)
    }

    override fun showEmptyCase() {
        requireView().findViewById<RecyclerView>(R.id.billsList).apply {
            visibility = View.GONE
        }
        requireView().findViewById<NestedScrollView>(R.id.nullStateContainer).apply {
            visibility = View.VISIBLE
        }
    }

    override fun initList() {
        // Hides the list first, so the null-state container is visible before the base class sets
        // up the list.
        showEmptyCase()
        super.initList()
    }

    override val adapter: ChronologicalListRecyclerViewAdapter get() {
        // Each read builds a new adapter, and the cast throws if the host activity is not a
        // MercuryBillsActivity.
        return MercuryBillsAdapter(activity as MercuryBillsActivity)
    }

    /**
     * Returns the carousel header height when bill negotiation is enabled, and otherwise the hero
     * component height.
     */
    private fun getToolbarHeightWithInsights(): Int {
        val featureFlagEnabled = BillNegotiationUtils.isFeatureFlagEnabled(requireContext())
        return if (featureFlagEnabled) {
            resources.getDimensionPixelSize(com.intuit.bpFlow.R.dimen.mint_bills_header_bn_carousel_height)
        } else {
            resources.getDimensionPixelSize(com.intuit.bpFlow.R.dimen.mint_bills_hero_component_height)
        }
    }
}
