/*
 * Shows a list of insight cards from a view model shared with the host activity, and rebuilds the
 * cards whenever the insights LiveData changes or the dirty flag turns true. onCreateView inflates
 * the layout and gets the view model, and onViewCreated then registers the observers, so the view
 * model exists before draw reads it. Each card is inflated into cardsContainer, filled with its
 * title, call to action and optional icon, and colored by the read state kept in preferences. The
 * toolbar's back icon shows only while the fragment is resumed, and leaving for good marks all
 * insights read.
 */
package com.lorlemex.insights.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.intuit.service.Log
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.insights.R
import com.lorlemex.insights.common.PreferenceUtils
import com.lorlemex.insights.data.model.Insight
import com.lorlemex.insights.data.utils.InsightsUtils
import com.lorlemex.insights.databinding.CardItemBinding
import com.lorlemex.insights.databinding.InsightsListFragmentBinding
import com.lorlemex.insights.ui.binding.CardData
import com.lorlemex.insights.viewmodel.InsightsViewModel
import com.lorlemex.insights.viewmodel.InsightsViewModelFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.ui.UiUtils
import kotlin.math.roundToInt

class InsightsListFragment : Fragment() {
    /**
     * Set after the first non-empty rebuild, so the container's layout animation plays only once
     * per fragment instance and not on later refreshes.
     */
    private var animationComplete = false
    private lateinit var binding: InsightsListFragmentBinding
    private lateinit var insightsViewModel: InsightsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.insights_list_fragment, container, false)
        // The provider is keyed on the activity, so the view model outlives this fragment's view
        // and is shared with anything else that asks the same activity for it.
        activity?.let { act ->
            insightsViewModel = activity?.run {
                ViewModelProvider(
                    requireActivity(),
                    InsightsViewModelFactory(act.applicationContext)
                ).get(InsightsViewModel::class.java)
            }!!
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        draw()
    }

    private fun draw() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view registers fresh ones and never collects duplicates.
        insightsViewModel.insights.observe(
            viewLifecycleOwner,
            Observer { insights ->
                insights?.insights?.let { insightsList ->
                    updateCards(insightsList)
                    // An empty list hides the whole layout. A null insights object or null list
                    // leaves both the cards and the visibility unchanged.
                    binding.root.visibility = if (insightsList.isNotEmpty()) View.VISIBLE else View.GONE
                    if (insightsList.isNotEmpty()) {
                        SegmentInOnePlace.trackEvent(
                            context, mutableMapOf(
                                "scope_area" to "notifications",
                                "screen" to "mintsights_expanded",
                                "action" to "viewed",
                                "object" to "content",
                                "ui_action" to "viewed",
                                "ui_object" to "screen",
                                "previous_page" to "notifications"
                            )
                        )
                        // Both tracking calls run on every non-empty emission, not only the first,
                        // so a refreshed list reports again. For example, 3 insights report count
                        // 3.
                        Reporter.getInstance(context).reportEvent(Event("insightsListShown").addProp("count", insightsList.size))
                    }
                }
            }
        )
        insightsViewModel.isDirty.observe(
            viewLifecycleOwner,
            Observer { isDirty ->
                if (isDirty == true) {
                    // Only a flag of true triggers a rebuild from the current value, and a null or
                    // false flag is ignored. The flag is not reset here.
                    insightsViewModel.insights.value?.insights?.let { insightsList ->
                        updateCards(insightsList)
                    }
                }
            }
        )
    }

    private fun addCard(insight: Insight) {
        // Passing true attaches each card to cardsContainer at once, so the children keep the list
        // order, and updateCards relies on that order to find the last card.
        val cardBinding = DataBindingUtil.inflate<CardItemBinding>(
            LayoutInflater.from(context),
            R.layout.card_item, binding.cardsContainer, true
        )
        val data = CardData()
        data.title.set(insight.cardTitle)
        data.cta.set(insight.cardCta)
        // With no icon URL, the icon view keeps its layout default. A new placeholder is fetched
        // for each of the three drawable arguments of loadSVG.
        insight.cardIconUrl?.let {
            UiUtils.loadSVG(
                context,
                it,
                cardBinding.icon,
                getPlaceHolderDrawable(),
                getPlaceHolderDrawable(),
                getPlaceHolderDrawable()
            )
        }
        cardBinding.data = data
        cardBinding.card.setOnClickListener {
            Log.d(InsightsFeature.TAG, "View more clicked for carinsightd type: ${insight.type}")
            SegmentInOnePlace.trackEvent(
                context, mutableMapOf(
                    "scope_area" to "notifications",
                    "screen" to "mintsights_expanded",
                    "action" to "engaged",
                    "object" to "content",
                    "ui_action" to "engaged",
                    "ui_object" to "link",
                    "ui_object_detail" to "goto|%s".format(insight.cardCta),
                    "screen_object_state" to insight.type
                )
            )
            // The insight is marked read before the detail opens. This card's background is not
            // recolored in this listener and changes only when updateCards runs again.
            insightsViewModel.markInsightRead(insight.id)
            InsightsUtils.launchInsightDetail(cardBinding.card.context, insight, "notifications", "mintsights_expanded")
        }
        // Read cards get a white background and unread ones a green tint. With a null id or no
        // context, the background keeps its layout default.
        context?.let { ctx ->
            insight.id?.let { id ->
                if (PreferenceUtils.isRead(ctx, id)) {
                    cardBinding.cardContentContainer.setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
                } else {
                    cardBinding.cardContentContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.mercury_green_06
                        )
                    )
                }
            }
        }
    }

    private fun updateCards(insightsList: List<Insight>) {
        // Clearing first makes every call a full rebuild, so repeated updates never stack
        // duplicate cards.
        binding.cardsContainer.removeAllViews()
        insightsList.forEach {
            addCard(it)
        }

        if (insightsList.isNotEmpty()) {
            // Extra bottom spacing after the last card
            val child = binding.cardsContainer.getChildAt(
                insightsList.size - 1
            )
            // Index size - 1 is the last card because addCard appended the cards in list order.
            // For example, 4 insights give index 3.
            val params = child?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.apply {
                // getDimension returns pixels as a float, which is rounded here. For example, 48dp
                // at density 2.625 is 126.0, which gives 126 px.
                bottomMargin =
                    resources.getDimension(R.dimen.base_48dp).roundToInt()
            }
            // Assigning layoutParams again makes the view request a new layout, so the changed
            // margin takes effect.
            child?.layoutParams = params
        }

        // An empty list does not use up the one-time animation, so the first non-empty list still
        // animates.
        if (!animationComplete && insightsList.isNotEmpty()) {
            Log.d(InsightsFeature.TAG, "Scheduling animation")
            binding.cardsContainer.scheduleLayoutAnimation()
            animationComplete = true
        }
    }

    private fun getPlaceHolderDrawable(): Drawable? = context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_insights_placeholder) }

    override fun onPause() {
        // The back icon is cleared before super.onPause, so it is gone while another screen owns
        // the shared toolbar.
        setToolBar(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setToolBar(true)
    }

    /**
     * The toolbar is looked up in the activity's views. If there is no activity or no view with
     * that id, nothing changes.
     */
    private fun setToolBar(shouldShowNavigation: Boolean) {
        activity?.let {
            it.findViewById<Toolbar>(R.id.toolbar)?.apply {
                if (shouldShowNavigation) {
                    navigationIcon = ContextCompat.getDrawable(it, R.drawable.ic_arrow_back_white_24dp)
                } else {
                    navigationIcon = null
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This marks every insight read, except when the activity is being recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            insightsViewModel.markAllInsightsAsRead()
        }
    }
}
