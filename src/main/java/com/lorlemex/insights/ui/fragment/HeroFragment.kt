/*
 * Shows the hero insight card and a see-all link, driven by an activity-scoped view model.
 * onCreateView inflates the binding and calls setup, which gets the view model, puts its heroData
 * into the binding and registers two observers. Both the insights stream and the dirty flag lead
 * to bindData, which refreshes hero data, loads the card icon, reports a shown event and picks the
 * card colors from the unread count. onViewCreated then adds click handlers that send engagement
 * tracking and either ask the host activity to load all insights or open the hero insight's
 * detail.
 */
package com.lorlemex.insights.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lorlemex.insights.R
import com.lorlemex.insights.data.model.Insight
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.utils.InsightsUtils
import com.lorlemex.insights.databinding.InsightsHeroViewBinding
import com.lorlemex.insights.viewmodel.InsightsViewModel
import com.lorlemex.insights.viewmodel.InsightsViewModelFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.interfaces.IInsightsListener
import com.lorlemex.util.ui.UiUtils

class HeroFragment : Fragment() {


    /**
     * Assigned in onCreateView; setup and the click handlers rely on it already being set.
     */
    private lateinit var binding: InsightsHeroViewBinding
    /**
     * Assigned only inside setup's activity block, so the fragment must have an activity when
     * onCreateView runs.
     */
    private lateinit var insightsViewModel: InsightsViewModel
    /**
     * Hero insight from the latest bind; the card click handler reads it and passes null through
     * if no data has arrived yet.
     */
    private var insight: Insight? = null
    /**
     * Null when the host activity does not implement IInsightsListener, and then see-all only
     * sends tracking.
     */
    private var listener: IInsightsListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.insights_hero_view, container, false
        )
        // Must follow the inflate call, because setup writes into binding.
        setup()
        return binding.root
    }

    private fun setup() {
        activity?.let {
            // Scoped to the activity, so the fragment gets the same instance as anything else in
            // that activity that asks for it.
            insightsViewModel = ViewModelProvider(it, InsightsViewModelFactory(it.applicationContext))
                .get(InsightsViewModel::class.java)
            binding.heroData = insightsViewModel.heroData
            binding.cardRoot.setData(insightsViewModel.heroData.cardData)

            listener = it as? IInsightsListener
        }

        // A true dirty flag re-binds the current insights even when the list itself is unchanged;
        // a null list is skipped.
        insightsViewModel.isDirty.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                insightsViewModel.insights.value?.run {
                    bindData(this)
                }
            }
        })

        insightsViewModel.insights.observe(viewLifecycleOwner, Observer {
            bindData(it)
        })


    }

    private fun bindData(insights: Insights?) {
        // Runs even for null insights; only the card binding below is skipped.
        insightsViewModel.setupHeroData(insights)
        insights?.let {
            bindHeroInsightCard(it)
        }
        // The background is recomputed on every bind because the unread count can change between
        // binds.
        setHeroCardBg(context)
    }


    private fun bindHeroInsightCard(insights: Insights) {
        insight = insightsViewModel.getHeroInsight(insights)
        // getPlaceHolderDrawable is called separately for each of the three drawable arguments.
        insight?.cardIconUrl?.let { url ->
            UiUtils.loadSVG(
                context, url, binding.cardRoot.icon, getPlaceHolderDrawable(),
                getPlaceHolderDrawable(), getPlaceHolderDrawable()
            )
        }
        // Reported on every bind that finds a hero insight, so dirty-flag rebinds report it again.
        if (insight != null) {
            Reporter.getInstance(context).reportEvent(
                Event("insightsHeroShown")
                    .addProp("insightType", insight?.type)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        draw()
    }

    private fun draw() {
        binding.seeAll.setOnClickListener {
            // Uses the clicked view's text if it is a TextView, otherwise the see_all string.
            sendLinkEngaged((it as? TextView)?.text?.toString() ?: getString(R.string.see_all)
                , "Mintsights" )
            listener?.loadAllInsights()
        }

        binding.cardRoot.card.setOnClickListener {
            sendLinkEngaged(insightsViewModel.heroData.cardData.cta.get()
                ,  insight?.type)
            // With no hero insight, both this call and the detail launch receive null.
            insightsViewModel.markInsightRead(insight?.id)
            InsightsUtils.launchInsightDetail(
                binding.cardRoot.card.context,
                insight,
                "notifications",
                "notifications"
            )
        }

        binding.cardRoot.card.cardElevation = 0F
    }

    private fun sendLinkEngaged(linkText: String?, screenObjectState: String?) {

        // A link text of "See all" gives ui_object_detail "goto|See all"; a null text gives
        // "goto|null".
        SegmentInOnePlace.trackEvent(
            context, mutableMapOf(
                "scope_area" to "notifications",
                "screen" to "notifications",
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to "link",
                "ui_object_detail" to String.format(
                    "goto|%s",
                    linkText
                ),
                "screen_object_state" to screenObjectState
            )
        )
    }

    /**
     * Returns null when the fragment has no context.
     */
    private fun getPlaceHolderDrawable() =
        context?.run {
            AppCompatResources.getDrawable(
                this,
                R.drawable.ic_insights_placeholder
            )
        }


    private fun setHeroCardBg(context: Context?) {
        context?.let {
            // Zero or a negative count gives a white, plain rounded card; any positive count, such
            // as 3, gives the green tint and the unread drawable.
            if (insightsViewModel.getUnReadInsightCount() <= 0) {
                binding.cardRoot.cardContentContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
                binding.dummyCard.background =
                    ContextCompat.getDrawable(it, R.drawable.background_card_rounded_corners)
            } else {
                binding.cardRoot.cardContentContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.mercury_green_06
                    )
                )
                binding.dummyCard.background =
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.background_unread_card_rounded_corners
                    )
            }
        }
    }

}
