/*
 * Shows a single inline card in a RecyclerView for the first item of a merged list of ads and
 * insights. The constructor gets the shared InLineOfferViewModel and has it fill two LiveData
 * sources. MergedLiveData combines those sources into a Pair through safeLet. An activity-bound
 * observer turns each merged value into a java.util.Observable notification: true when there is
 * content to show, or the holder's adapter position when the card should go away.
 * generateInlineOfferViewHolder creates the holder with the same view model and merged LiveData,
 * so the holder's bindUI can draw the card and can post null back to signal that it is empty or
 * dismissed.
 */
package com.intuit.beyond.library.inline.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.AdsResponse
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.FormattedTextUtils
import com.intuit.beyond.library.common.utils.UserContentDataUtil
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.inline.viewmodels.InLineOfferViewModel
import com.intuit.beyond.library.inline.views.viewholders.OfferAndInsightViewHolder
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.InsightViewWrapper
import com.intuit.beyond.library.tracking.visibility.OffersTabViewWrapper
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView
import com.intuit.beyond.library.util.MergedLiveData
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.FormattedTextView
import java.util.Observable
import kotlin.Pair

/**
 * Observers receive either Boolean true or a nullable Int adapter position, so they must check the
 * argument's type. When loadNoOffersForTesting is true, every merged value is reported as having
 * no content.
 */
class InlineOffer(
    val context: AppCompatActivity,
    loadNoOffersForTesting: Boolean = false
) : Observable() {

    /**
     * Filled by the view model through buildOfferViewModel in init; it is one of the two sources
     * of mergedLiveData.
     */
    private val offerLiveData = MutableLiveData<AdsResponse>()
    /**
     * Insights source for mergedLiveData. The view model receives it even when the insights config
     * passed alongside it is null.
     */
    private val insightsLiveData = MutableLiveData<Insights>()
    var offerViewModel: InLineOfferViewModel? = null

    /**
     * Handed to each created holder so insight view tracking goes through the view model with the
     * activity as context.
     */
    private val onInsightView: (insight: Insight, adapterPosition: Int) -> Unit =
        { insight, adapterPosition -> offerViewModel?.trackInsightsView(insight, adapterPosition, context) }

    /**
     * Assigned only by generateInlineOfferViewHolder, and replaced on each call. The merge
     * observer uses it to hand over the view model and to read the adapter position it reports.
     */
    var offerViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Never assigned in this class and passed to the holder when the holder is built. It must
     * therefore be set before generateInlineOfferViewHolder is called for the visibility re-checks
     * to reach it.
     */
    var recyclerView: OffersVisibilityRecyclerView? = null

    /**
     * The merge lambda yields a Pair of the ads and insights values through safeLet. The observer
     * treats a null result, including one posted by the holder, as having nothing to show.
     */
    private val mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>?> =
        MergedLiveData(offerLiveData, insightsLiveData) { data1: AdsResponse?, data2: Insights? ->
            safeLet(data1, data2) { mOffers, mInsights ->
                Pair(mOffers, mInsights)
            }
        }

    init {
        if (offerViewModel == null) {
            offerViewModel = InLineOfferViewModel.getInstance()
        }

        offerViewModel?.let { viewmodel ->
            val appContext = context.applicationContext
            // Insights are requested only when the view model says so; otherwise a null config is
            // passed together with the insights LiveData.
            val config: InsightsConfig? =
                if (viewmodel.shouldGetInsights()) viewmodel.getInsightsConfig() else null
            viewmodel.buildOfferViewModel(appContext, offerLiveData, config, insightsLiveData)
        }

        // Bound to the activity lifecycle, so notifications stop once the activity is destroyed.
        mergedLiveData.observe(context, Observer {
            var result = false
            if (it != null) {
                val offers = it.first.ads
                val emptyOffers = offers.isNullOrEmpty()
                val insights = it.second.insights
                val emptyInsights = insights.isNullOrEmpty()

                // Worked cases: no ads with two insights gives true, and an empty ad list with an
                // empty insight list gives false. A null list counts as empty here, and the
                // testing flag forces false whatever the data.
                result = !loadNoOffersForTesting && !(emptyOffers && emptyInsights)

                if (result) {
                    // The data is stored on the view model before observers are notified. As a
                    // result, bindUI, which reads mergeOffersAndInsightsData, sees the new lists.
                    // If no holder exists yet, the safe cast skips the handover.
                    offerViewModel?.offers = it.first
                    offerViewModel?.tips = it.second
                    (offerViewHolder as? InlineOfferViewHolder)?.viewModel = offerViewModel
                    // java.util.Observable delivers notifyObservers only after setChanged, so this
                    // call must come first.
                    setChanged()
                    notifyObservers(true)
                }
            }
            // Reached for a null pair, for a pair with no content, or in testing mode. The
            // argument is null when no holder exists, and it is RecyclerView.NO_POSITION (-1) when
            // the holder is not bound.
            if (!result) {
                setChanged()
                notifyObservers(offerViewHolder?.adapterPosition)
            }
        })
    }

    fun generateInlineOfferViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The layout resource comes from DesignState, and it must contain the view ids that bindUI
        // looks up for the active design. attachToRoot is false because the RecyclerView attaches
        // the item view itself.
        val itemView = LayoutInflater.from(context).inflate(DesignState.instance.inlineOfferLayoutIdRes, parent, false)
        offerViewHolder = InlineOfferViewHolder(
            itemView,
            onInsightView,
            offerViewModel,
            context,
            mergedLiveData,
            recyclerView
        )
        return offerViewHolder as RecyclerView.ViewHolder
    }

    /**
     * Draws only the first merged item as a single card. Whenever there is nothing to draw or the
     * card is dismissed, it posts null to the shared mergedLiveData.
     */
    class InlineOfferViewHolder(
        itemView: View,
        onInsightView: ((insight: Insight, adapterPosition: Int) -> Unit)? = null,
        var viewModel: InLineOfferViewModel?,
        private val context: AppCompatActivity?,
        private val mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>?>?,
        val recyclerView: OffersVisibilityRecyclerView?
    ) : OfferAndInsightViewHolder(itemView, onInsightView) {

        /**
         * Kept between binds so the previous listener can be removed before a new one is added,
         * which stops listeners from piling up on a reused item view.
         */
        private var layoutChangeListener: View.OnLayoutChangeListener? = null

        /**
         * Each missing or empty step leads to a postValue(null): no view model, a null list, or an
         * empty list. The outer observer then reports the adapter position so the card can be
         * removed.
         */
        override fun bindUI() {
            viewModel?.let { vm ->
                val data = vm.mergeOffersAndInsightsData()
                data?.let { dataList ->
                    if (!dataList.isNullOrEmpty()) {
                        // Only index 0 is shown; any further items in the merged list are ignored
                        // by this holder.
                        dataList[0].let { item ->
                            val genericContentObject =
                                UserContentDataUtil.createGenericContentObject(item)
                            // The first item is sorted by type. A BUPOffer becomes the offer with
                            // an offers visibility wrapper, and any other item is cast to Insight
                            // with an insight wrapper.
                            if (item is BUPOffer) {
                                offer = item
                                viewWrapper =
                                    OffersTabViewWrapper(
                                        itemView,
                                        item
                                    )
                            } else {
                                insight = item as Insight
                                viewWrapper = InsightViewWrapper(itemView, item)
                                // For insights, view callbacks are routed through the base
                                // holder's onViewInsight.
                                onInsightView = { insight, adapterPosition ->
                                    onViewInsight?.invoke(insight, adapterPosition)
                                }
                            }
                            // These tracking fields are fixed for a single card: position 0 out of
                            // 1 total. The beacon calls below repeat those same 0 and 1 values.
                            index = 0
                            isSingleOffer = true
                            offerVertical = getSegmentVerticalFromOfferVertical(item.vertical)
                            totalOffers = 1
                            itemView.visibility = View.VISIBLE
                            //Configuring elements that are common in both designs
                            val ctaView: TextView?
                            val dismissView: ImageView?
                            if (DesignState.isRedesign) {
                                // Redesign layout. The findViewById results may be null if the
                                // inflated layout lacks an id, which is why every use is a safe
                                // call.
                                val visual =
                                    itemView.findViewById<ConstraintLayout>(R.id.inline_visual)
                                val imageView =
                                    itemView.findViewById<ImageView>(R.id.inline_image)
                                val contextLayout =
                                    itemView.findViewById<LinearLayout>(R.id.inline_context)
                                val contextTitle =
                                    itemView.findViewById<FormattedTextView>(R.id.inline_context_title)
                                val contextSubtitle =
                                    itemView.findViewById<FormattedTextView>(R.id.inline_context_subtitle)
                                val body =
                                    itemView.findViewById<FormattedTextView>(R.id.inline_text)
                                ctaView = itemView.findViewById(R.id.inline_cta)
                                dismissView = itemView.findViewById(R.id.dismiss_offer)

                                visual?.let { it.visibility = View.VISIBLE }
                                //TODO Check which one should take a priority for an offer that has imageUrl and context data as well, may be show both
                                if (genericContentObject?.imageUrl != null) {
                                    imageView?.let { it.visibility = View.VISIBLE }
                                    contextLayout?.visibility = View.GONE
                                    UiUtils.loadImage(
                                        itemView.context,
                                        genericContentObject?.imageUrl,
                                        imageView
                                    )
                                } else {
                                    imageView?.let { it.visibility = View.GONE }
                                    contextLayout?.visibility = View.VISIBLE

                                    // apply modifiers
                                    var modifier =
                                        if (FormattedTextUtils.hasModifyingTags(genericContentObject?.contextTitle)) genericContentObject?.modifiers else null
                                    // Modifiers are passed only when the raw text contains
                                    // modifying tags. The text with its tags removed and the raw
                                    // tagged text are both given to applyModifiers under a named
                                    // style key.
                                    UiUtils.applyModifiers(
                                        contextTitle,
                                        FormattedTextUtils.removeModifyingTags(genericContentObject?.contextTitle),
                                        genericContentObject?.contextTitle,
                                        modifier,
                                        "YourNumbersTitle"
                                    )
                                    // Same rule applied separately to the subtitle, so the title
                                    // and subtitle can differ in whether modifiers apply.
                                    modifier =
                                        if (FormattedTextUtils.hasModifyingTags(genericContentObject?.contextSubtitle)) genericContentObject?.modifiers else null
                                    UiUtils.applyModifiers(
                                        contextSubtitle,
                                        FormattedTextUtils.removeModifyingTags(genericContentObject?.contextSubtitle),
                                        genericContentObject?.contextSubtitle,
                                        modifier,
                                        "YourNumbersSubtitle"
                                    )
                                }
                                // When a formatted description exists, it is styled with the
                                // object's modifiers; otherwise the plain description is set as
                                // is.
                                genericContentObject?.formattedDescription?.let { formattedDescription ->
                                    UiUtils.applyModifiers(
                                        body,
                                        genericContentObject?.description,
                                        formattedDescription,
                                        genericContentObject?.modifiers,
                                        "OfferText"
                                    )
                                } ?: run {
                                    body?.text = genericContentObject?.description
                                }
                                ctaView?.text = genericContentObject?.cta
                            } else {
                                // Legacy layout with separate collapsed and expanded containers
                                // that a tap on the card toggles between.
                                val collapsedParent =
                                    itemView.findViewById<LinearLayout>(R.id.collapsed_parent)
                                val expandedParent =
                                    itemView.findViewById<LinearLayout>(R.id.expanded_parent)
                                val collapsedIcon =
                                    itemView.findViewById<ImageView>(R.id.collapsed_icon)
                                val expandedIcon =
                                    itemView.findViewById<ImageView>(R.id.expanded_icon)
                                val collapsedTitle =
                                    itemView.findViewById<TextView>(R.id.collapsed_title)
                                val expandedTitle =
                                    itemView.findViewById<TextView>(R.id.expanded_title)
                                val description =
                                    itemView.findViewById<TextView>(R.id.description)
                                val adDisclosure =
                                    itemView.findViewById<TextView>(R.id.ad_disclosure_cta)
                                ctaView = itemView.findViewById<TextView>(R.id.offer_cta)
                                dismissView = itemView.findViewById<ImageView>(R.id.dismiss_offer)

                                // The same image URL is loaded into both icons so that either
                                // state shows it.
                                UiUtils.loadImage(itemView.context, genericContentObject?.imageUrl, collapsedIcon)
                                UiUtils.loadImage(itemView.context, genericContentObject?.imageUrl, expandedIcon)

                                //-----------------------------
                                //expand collapse answers view
                                //-----------------------------
                                expandedParent?.visibility = View.GONE
                                // Every bind resets the card to collapsed, even if it was expanded
                                // before the view was recycled.
                                collapsedParent?.visibility = View.VISIBLE

                                collapsedTitle?.text = genericContentObject?.headline
                                ctaView?.text = genericContentObject?.cta
                                description?.text = genericContentObject?.description
                                expandedTitle?.text = genericContentObject?.headline
                                // Each tap beacons the state it moves into, using index 0 of 1 and
                                // a UI object of offer for a BUPOffer or card for an insight, and
                                // then swaps the visibility of the two containers.
                                itemView.setOnClickListener {
                                    // A missing expanded container always takes the collapse
                                    // branch, so it still beacons a collapse.
                                    if (expandedParent != null && expandedParent.visibility == View.GONE) {
                                        //expand it
                                        beaconEvent(
                                            context,
                                            item,
                                            BeaconingFeature.SINGLE_OFFER,
                                            TrackEvent.TYPE.expanded,
                                            0,
                                            1,
                                            getSegmentVerticalFromOfferVertical(item.vertical),
                                            if (item is BUPOffer) SegmentEvent.UiObject.offer
                                            else SegmentEvent.UiObject.card
                                        )

                                        expandedParent.visibility = View.VISIBLE
                                        collapsedParent?.visibility = View.GONE
                                    } else {
                                        //collapse it
                                        beaconEvent(
                                            context,
                                            item,
                                            BeaconingFeature.SINGLE_OFFER,
                                            TrackEvent.TYPE.collapsed,
                                            0,
                                            1,
                                            getSegmentVerticalFromOfferVertical(item.vertical),
                                            if (item is BUPOffer) SegmentEvent.UiObject.offer
                                            else SegmentEvent.UiObject.card
                                        )
                                        expandedParent?.visibility = View.GONE
                                        collapsedParent?.visibility = View.VISIBLE
                                    }
                                }

                                //-----------------------------
                                //ad disclosure
                                //-----------------------------
                                if (item is BUPOffer) {
                                    // Ad disclosure applies only to offers. Tapping it opens a
                                    // dialog with the offer's disclosure text and reports it as
                                    // position 0 of 1.
                                    adDisclosure?.visibility = View.VISIBLE
                                    adDisclosure?.setOnClickListener {
                                        OfferLayoutUtils.showDialog(
                                            it.context,
                                            message = item.disclosureText,
                                            disclosureLinkText = adDisclosure.text.toString(),
                                            index = 0,
                                            content = item,
                                            beaconingFeature = BeaconingFeature.SINGLE_OFFER,
                                            totalOffers = 1
                                        )
                                    }
                                } else {
                                    // Insights carry no ad disclosure, so the link is hidden on a
                                    // recycled view.
                                    adDisclosure?.visibility = View.GONE
                                }

                                // Re-check visibility tracking when the card's height or position changes
                                layoutChangeListener?.let { listener -> itemView.removeOnLayoutChangeListener(listener) }
                                // Expanding or collapsing changes the card's bottom, for example
                                // from 120 to 300. That difference triggers a zero-distance
                                // onScrolled call so the RecyclerView re-runs its visibility
                                // checks. Only the legacy branch installs this listener.
                                layoutChangeListener = View.OnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                                    if (bottom != oldBottom || top != oldTop) {
                                        recyclerView?.onScrolled(0, 0)
                                    }
                                }.also { listener -> itemView.addOnLayoutChangeListener(listener) }
                            } //end of else

                            // The CTA click sends the visible CTA text and the bound index to the
                            // view model's click handling.
                            ctaView?.setOnClickListener {
                                viewModel?.handleClick(
                                    context,
                                    item,
                                    ctaView.text.toString(),
                                    index
                                )
                            }
                            // Dismissal is reported to the view model with the dismiss label as
                            // link text. The X is then hidden, and null is posted so the outer
                            // observer notifies with this holder's adapter position.
                            dismissView?.setOnClickListener {
                                viewModel?.dismissInlineData(
                                    it.context,
                                    item, SegmentEvent.UiObject.link,
                                    it.context.getString(R.string.offers_lib_dismiss_x),
                                    index
                                )
                                it.visibility = View.GONE
                                // postValue delivers the value on the main thread later, so the
                                // removal notification arrives after this click handler returns.
                                mergedLiveData?.postValue(null)
                            }
                        } ?: run {
                            mergedLiveData?.postValue(null)
                        }
                    } else {
                        // An empty merged list is handled like missing data: the card is signalled
                        // for removal rather than left blank.
                        mergedLiveData?.postValue(null)
                    }
                } ?: run {
                    mergedLiveData?.postValue(null)
                }
            } ?: run {
                mergedLiveData?.postValue(null)
            }
        }
    }
}
