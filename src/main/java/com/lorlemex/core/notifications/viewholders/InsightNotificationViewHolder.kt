/*
 * Shows the insights hero card in the notifications list and turns taps on it into analytics
 * events and navigation. The constructor finds optional listeners on the parent fragment and its
 * activity and wires two click handlers once for the holder's life. bind then stores the HeroData
 * in the card's tag, which the card handler reads back, so a tap before bind does nothing. A card
 * tap reports engagement, notifies the fragment and opens the insight detail, while see-all
 * reports engagement and asks the activity to load all insights. bind also loads the icon, reports
 * the hero as shown and shades the card by its unread count.
 */
package com.lorlemex.core.notifications.viewholders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.insights.R
import com.lorlemex.insights.data.utils.InsightsUtils
import com.lorlemex.insights.databinding.InsightsHeroViewBinding
import com.lorlemex.insights.ui.binding.HeroData
import com.lorlemex.insights.ui.listeners.InsightCardClickListener
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.interfaces.IInsightsListener
import com.lorlemex.util.ui.UiUtils

class InsightNotificationViewHolder(
    val parentFragment: Fragment,
    val itemViewBinding: InsightsHeroViewBinding
) :
    RecyclerView.ViewHolder(itemViewBinding.root){

    /**
     * Set only when the parent fragment implements InsightCardClickListener, and calls through it
     * are skipped while it is null.
     */
    private var insightCardClickListener: InsightCardClickListener? = null
    private var listener: IInsightsListener? =null


    init {
        if (parentFragment is InsightCardClickListener) {
            insightCardClickListener = parentFragment
        }
        // Stays null if the activity does not implement IInsightsListener or the fragment has no
        // activity yet, and then see-all reports its event but loads nothing.
        listener = parentFragment.activity as? IInsightsListener
        // Acts only when the tag holds a HeroData with a non-null heroInsight, and otherwise the
        // tap is ignored.
        InstrumentationCallbacks.setOnClickListenerCalled(itemViewBinding.cardRoot.card) { v: View? ->
            if (itemViewBinding.cardRoot.card.tag != null &&
                itemViewBinding.cardRoot.card.tag is HeroData) {
                val viewTag = itemViewBinding.cardRoot.card.tag
                val insightData: HeroData = viewTag as HeroData
                val insight = insightData.heroInsight
                if (insight != null) {
                    val insightType = insight.type
                    // Without a type only the engagement event is skipped, and the fragment
                    // callback and detail launch still run.
                    if (insightType != null) {
                        sendLinkEngaged(
                            itemViewBinding.cardRoot.card.context,
                            insightData.cardData.cta.get(),
                            insightType
                        )
                    }

                    insightCardClickListener?.onInsightClicked(insight)
                    InsightsUtils.launchInsightDetail(
                        itemViewBinding.cardRoot.card.context,
                        insight,
                        "notifications",
                        "notifications")
                }
            }
        }
        itemViewBinding.cardRoot.card.cardElevation = 0f
        InstrumentationCallbacks.setOnClickListenerCalled(itemViewBinding.seeAll) {
            // A detached fragment has a null context, so the whole tap, loadAllInsights included,
            // is skipped.
            parentFragment.context?.let {
                sendLinkEngaged(
                    it,
                    this@InsightNotificationViewHolder.parentFragment.getString(R.string.see_all),
                    "Mintsights"
                )
                listener?.loadAllInsights()
            }
        }
    }

    fun bind(heroData: HeroData?) {
        // A null heroData leaves every view as it was, so a recycled holder keeps the previous
        // item's content.
        if (null != heroData) {
            itemViewBinding.heroData = heroData
            itemViewBinding.cardRoot.data = heroData.cardData
            itemViewBinding.cardRoot.card.tag = heroData
            val insight = heroData.heroInsight
            if (insight != null) {
                val context = parentFragment.context
                // Icon loading and the shown event both need a context, but the tags and colours
                // below are set even without one.
                if (null != context) {
                    val cardIconUrl = insight.cardIconUrl
                    if (null != cardIconUrl) {
                        // Each of the three drawable arguments gets the result of its own
                        // getPlaceHolderDrawable call.
                        UiUtils.loadSVG(
                            context, cardIconUrl,
                            itemViewBinding.cardRoot.icon, getPlaceHolderDrawable(),
                            getPlaceHolderDrawable(), getPlaceHolderDrawable()
                        )
                    }
                    // Fires each time bind runs with an insight and an available context.
                    Reporter.getInstance(context)
                        .reportEvent(
                            Event(
                                "insightsHeroShown"
                            ).addProp("insightType", insight.type)
                        )
                }
                itemViewBinding.seeAll.tag = insight.type
                // A null count is treated as zero, so a value of null or 0 picks the read styling
                // and 3 picks the unread styling.
                val numberOfUnreadInsights = heroData.cardData.numberOfUnReadInsights.get() ?: 0
                // Both branches set the container colour and the dummy card background, so a
                // recycled card never keeps the other state's look.
                if (numberOfUnreadInsights <= 0){
                    itemViewBinding.cardRoot.cardContentContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            itemViewBinding.cardRoot.cardContentContainer.context,
                            R.color.white
                        )
                    )
                    itemViewBinding.dummyCard.background = ContextCompat.getDrawable(
                        itemViewBinding.dummyCard.context,
                        R.drawable.background_card_rounded_corners
                    )
                }else{
                    itemViewBinding.cardRoot.cardContentContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            itemViewBinding.cardRoot.cardContentContainer.context,
                            R.color.mercury_green_06
                        )
                    )
                    itemViewBinding.dummyCard.background = ContextCompat.getDrawable(
                        itemViewBinding.dummyCard.context,
                        R.drawable.background_unread_card_rounded_corners
                    )
                }


            }
        }
    }

    /**
     * Builds one engaged-link event, where String.format puts linkText after "goto|", so a null
     * linkText becomes "goto|null". screenObjectState is the insight type for card taps and the
     * fixed "Mintsights" for see-all.
     */
    private fun sendLinkEngaged(context: Context, linkText: String?, screenObjectState: String) {
        SegmentInOnePlace.trackEvent(
            context,
            mutableMapOf<String, String?>(
                "scope_area" to "notifications",
                "screen" to "notifications",
                "action" to "engaged",
                "object" to "content",
                "ui_action" to "engaged",
                "ui_object" to "link",
                "ui_object_detail" to String.format("goto|%s", linkText),
                "screen_object_state" to screenObjectState
            ))
    }

    /**
     * Returns from inside let when a context exists and falls through to null when the fragment
     * has none.
     */
    private fun getPlaceHolderDrawable(): Drawable? {
        parentFragment.context?.let {
            return AppCompatResources.getDrawable(it, R.drawable.ic_insights_placeholder)
        }
        return null
    }
}
