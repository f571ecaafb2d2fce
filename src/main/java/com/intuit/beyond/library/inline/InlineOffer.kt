/*
 * Shows one inline card, either an offer or an insight, inside a host `VisibilityRecyclerView`,
 * and reports content changes through `java.util.Observable`. On construction it gives the shared
 * view model two LiveData sources, one for ads and one for insights. It joins them in a
 * `MergedLiveData` whose pair is built with `safeLet`. Its observer copies any non-empty pair onto
 * the view model and notifies observers with `true`. For a null pair, or when both lists are
 * empty, it notifies with the holder's adapter position instead. `generateInlineOfferViewHolder`
 * creates the holder. Its `bindUI` reads the merged data back from the view model and wires the
 * card's click handlers.
 */
package com.intuit.beyond.library.inline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.objects.UserContentData
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.trackSegmentEngaged
import com.intuit.beyond.library.tracking.visibility.InsightViewWrapper
import com.intuit.beyond.library.tracking.visibility.OffersTabViewWrapper
import com.intuit.beyond.library.tracking.visibility.VisibilityRecyclerView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.MergedLiveData
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.InLineOfferViewModel
import java.util.Observable

/**
 * Class that contains the inline offer views and logic.
 */
class InlineOffer(val context: AppCompatActivity) : Observable() {

    /**
     * Passed to the view model in init as the ads source, and used as the first input of
     * `mergedLiveData`.
     */
    private var offerLiveData: MutableLiveData<AdsResponse> = MutableLiveData()
    private var insightsLiveData: MutableLiveData<Insights> = MutableLiveData()
    /**
     * Property initializers run before `init`, so this is still null when `init` checks it, and
     * the shared instance is always fetched there.
     */
    var offerViewModel : InLineOfferViewModel? = null
    /**
     * Assigned in init to forward insight views to `trackInsightsView` with the activity. Every
     * holder made by `generateInlineOfferViewHolder` gets it.
     */
    private var onInsightView: (Insight, Int) -> Unit
    /**
     * Shared with the holder, so that a dismiss can post null into it and drive the observer's
     * empty branch.
     */
    private var mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>>?

    var offerViewHolder : InlineOfferViewHolder? = null
    /**
     * Read only when a holder is created, so it must be set before
     * `generateInlineOfferViewHolder`. Later assignments do not reach an existing holder.
     */
    var recyclerView : VisibilityRecyclerView? = null

    init {
        if (offerViewModel == null) {
            offerViewModel = InLineOfferViewModel.getInstance()
        }
        // The insights config is passed only when `shouldGetInsights()` is true. Otherwise null
        // goes in its place, alongside both LiveData sources.
        offerViewModel?.buildOfferViewModel(context.applicationContext, offerLiveData, offerViewModel?.let { if (it.shouldGetInsights()) it.getInsightsConfig() else ( null ) }, insightsLiveData)

        onInsightView = { insight: Insight, position: Int ->
            offerViewModel?.trackInsightsView(insight , position , context)
        }

        // The combiner turns the latest ads and insights values into a Pair through `safeLet`. The
        // observer below treats a null result as "no content".
        mergedLiveData = MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>>(
            this.offerLiveData,
            this.insightsLiveData,
            { offer, insight ->
                safeLet(offer, insight) { mOffers, mInsights ->
                    Pair(mOffers, mInsights)
                }
            })

        // Observed with the activity as lifecycle owner, so updates are delivered only while it is
        // active and stop when it is destroyed.
        mergedLiveData?.observe(context,  Observer<Pair<AdsResponse, Insights>?> { sets ->

            if (sets == null || sets.first.ads?.isEmpty() == true && sets.second.insights?.isEmpty() == true) {
                // `&&` binds tighter than `||`, so this branch runs for a null pair or when both
                // lists are empty. A null list does not count as empty: for example, empty ads
                // with null insights goes to the else branch. `setChanged` must come first or
                // `Observable` drops the notification.
                setChanged()
                // The argument is the holder's adapter position, or null when no holder exists
                // yet.
                notifyObservers(offerViewHolder?.adapterPosition)
            } else {
                // Stored so that `mergeOffersAndInsightsData` in `bindUI` can read this data back.
                offerViewModel?.offers = sets.first
                offerViewModel?.tips = sets.second
                offerViewHolder?.offerViewModel = offerViewModel
                setChanged()
                // `true` tells observers there is content to bind, in contrast to the position
                // sent for the empty case.
                notifyObservers(true)
            }
        })
    }

    /**
     * Inflates without attaching, because the RecyclerView attaches item views itself. Each call
     * replaces `offerViewHolder`, so the observer only reports the newest holder's position.
     */
    fun generateInlineOfferViewHolder(parent: ViewGroup): InlineOfferViewHolder {

        val v = LayoutInflater.from(context).inflate(R.layout.inline_offer, parent, false)

        offerViewHolder = InlineOfferViewHolder(v, onInsightView, offerViewModel, context, mergedLiveData, recyclerView)

        return offerViewHolder as InlineOfferViewHolder
    }
    
    /**
     * The holder keeps the view model, activity, merged LiveData and recycler view it was built
     * with, and reads them on every bind and click.
     */
    class InlineOfferViewHolder (itemView: View, onInsightView: ((Insight, Int) -> Unit)? = null, var offerViewModel : InLineOfferViewModel?, private val context: AppCompatActivity?, private val mergedLiveData: MergedLiveData<AdsResponse, Insights, Pair<AdsResponse, Insights>>?, val recyclerView: VisibilityRecyclerView?) : OfferAndInsightViewHolder(itemView, onInsightView) {

        /**
         * Kept between binds so the previous listener can be removed before a new one is added.
         */
        private var layoutChangeListener: View.OnLayoutChangeListener? = null

        /**
         * Only the first merged item is shown. If the view model is null or the list is empty,
         * nothing is rebound and the view keeps its earlier state.
         */
        override fun bindUI() {
            offerViewModel?.mergeOffersAndInsightsData()?.apply {
                val content: UserContent? = this.firstOrNull()
                content?.let {
                    val data = UserContentData.createGenericContentObject(it)

                    // Any content that is not a `BUPOffer` is cast to `Insight`; any other
                    // `UserContent` type would throw `ClassCastException` here.
                    if (it is BUPOffer) {
                        offer = it
                        viewWrapper = OffersTabViewWrapper(itemView, it)
                    } else {
                        insight = it as Insight
                        viewWrapper = InsightViewWrapper(itemView, it)
                        // For insights, the callback is re-pointed to forward to `onViewInsight`.
                        onInsightView = { insight, index ->
                            onViewInsight?.invoke(insight, index)
                        }
                    }

                    // `index` is fixed at bind time. The engagement events below instead read
                    // `adapterPosition` when the click happens.
                    index = adapterPosition
                    isSingleOffer = true
                    offerVertical = getSegmentVerticalFromOfferVertical(it.vertical)
                    totalOffers = 1


                    itemView.visibility = View.VISIBLE

                    UiUtils.loadImage(itemView.context, data?.imageUrl, itemView.findViewById(R.id.collapsed_icon))
                    UiUtils.loadImage(itemView.context, data?.imageUrl, itemView.findViewById(R.id.expanded_icon))

                    // Every bind resets the card to collapsed, because a reused view may have been
                    // left expanded.
                    itemView.findViewById<LinearLayout>(R.id.expanded_parent)?.visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.collapsed_parent)?.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.collapsed_title)?.text = data?.headline
                    itemView.findViewById<TextView>(R.id.offer_cta)?.text = data?.cta
                    itemView.findViewById<TextView>(R.id.description)?.text = data?.description
                    itemView.findViewById<TextView>(R.id.expanded_title)?.text = data?.headline

                    // Tapping the card toggles between expanded and collapsed based on the current
                    // visibility of the expanded section. It sends an expand or collapse
                    // engagement event before switching.
                    itemView.setOnClickListener { view ->
                        val expanded = view.findViewById<LinearLayout>(R.id.expanded_parent)
                        val collapsed = view.findViewById<LinearLayout>(R.id.collapsed_parent)
                        if (expanded.visibility == View.GONE) {
                            // The event fields differ by content type. For example, an offer
                            // reports `details`/`offer`/`offer`/`offer`, while an insight reports
                            // `insight`/`insight`/`card`/`hook`.
                            trackSegmentEngaged(context = view.context,
                                objectDetail = if (it is BUPOffer) SegmentEvent.ObjectDetail.details else SegmentEvent.ObjectDetail.insight,
                                objectOfInterest = if (it is BUPOffer) SegmentEvent.UiObject.offer else SegmentEvent.UiObject.insight,
                                uiAction = SegmentEvent.UiAction.expand,
                                screenName = SegmentEvent.ScreenName.single_offer,
                                objectRank = adapterPosition.toString(),
                                objectValue = if (it is BUPOffer) SegmentEvent.ObjectValue.offer else SegmentEvent.ObjectValue.card,
                                scopeArea = if (it is BUPOffer) SegmentEvent.ScopeArea.offer else SegmentEvent.ScopeArea.hook,
                                insight = if (it is BUPOffer) null else it as Insight,
                                offer = it as? BUPOffer,
                                eventSenderName = SegmentEvent.EventSenderName.single_offer,
                                totalOffers = 1)
                            expanded.visibility = View.VISIBLE;
                            collapsed.visibility = View.GONE;
                        }
                        else {
                            trackSegmentEngaged(context = view.context,
                                objectDetail = if (it is BUPOffer) SegmentEvent.ObjectDetail.details else SegmentEvent.ObjectDetail.insight,
                                objectOfInterest = if (it is BUPOffer) SegmentEvent.UiObject.offer else SegmentEvent.UiObject.insight,
                                uiAction = SegmentEvent.UiAction.collapse,
                                screenName = SegmentEvent.ScreenName.single_offer,
                                objectRank = adapterPosition.toString(),
                                objectValue = if (it is BUPOffer) SegmentEvent.ObjectValue.offer else SegmentEvent.ObjectValue.card,
                                scopeArea = if (it is BUPOffer) SegmentEvent.ScopeArea.offer else SegmentEvent.ScopeArea.hook,
                                insight = if (it is BUPOffer) null else it as Insight,
                                offer = it as? BUPOffer,
                                eventSenderName = SegmentEvent.EventSenderName.single_offer,
                                totalOffers = 1)
                            expanded.visibility = View.GONE;
                            collapsed.visibility = View.VISIBLE;
                        }

                    }

                    // `AppCompatActivity` is a `FragmentActivity`, so the safe cast yields null
                    // only when `context` itself is null. The button's current text is sent as the
                    // object value.
                    itemView.findViewById<TextView>(R.id.offer_cta)?.apply {
                        setOnClickListener { _ ->
                            FragmentUtils.performUserContentClick( (this@InlineOfferViewHolder.context as? FragmentActivity),
                                it,
                                objectClick = SegmentEvent.UiObject.link,
                                objectValue = this.text.toString(),
                                scopeArea = SegmentEvent.ScopeArea.hook,
                                clickOrigin = SegmentEvent.UiObject.single_offer,
                                screenName = SegmentEvent.ScreenName.single_offer,
                                eventSenderName = SegmentEvent.EventSenderName.single_offer,
                                offerVertical = getSegmentVerticalFromOfferVertical(it.vertical),
                                index = index,
                                totalOffers = 1)
                        }
                    }
                    // The disclosure link is shown only for offers, and a tap opens a dialog with
                    // the offer's `disclosureText`.
                    val advview = itemView.findViewById<TextView>(R.id.ad_disclosure_cta)
                    if (it is BUPOffer) {
                        advview.visibility = View.VISIBLE
                        advview.setOnClickListener {view ->
                            OfferUtils.showAdvertiserDisclosureDialog(view.context,
                            null, it.disclosureText ,advview.text.toString())
                        }
                    }
                    else {
                        advview.visibility = View.GONE
                    }

                    // A dismiss informs the view model and hides the dismiss icon. It then posts
                    // null into the merged LiveData, which later reaches the observer's empty
                    // branch on the main thread.
                    itemView.findViewById<ImageView>(R.id.dismiss_offer)?.setOnClickListener { view ->
                        val objDetails = if (it is BUPOffer) null else SegmentEvent.ObjectDetail.insight
                        offerViewModel?.dismissInlineData(view.context, it, objectOfInterest = SegmentEvent.UiObject.link, uiAction = view.context.getString(R.string.dismiss_x), objectDetail = objDetails, rank = index)
                        view.visibility = View.GONE
                        mergedLiveData?.postValue(null)
                    }

                    // Removing the old listener first keeps rebinds from stacking several layout
                    // listeners on the same view.
                    layoutChangeListener?.let { listener -> itemView.removeOnLayoutChangeListener(listener) }
                    layoutChangeListener = View.OnLayoutChangeListener { _, _, top, _,
                                                                                     bottom, _, oldTop, _, oldBottom ->

                        if(bottom != oldBottom || top != oldTop) { //change to vertical layout change
                            // Expanding or collapsing changes top or bottom. Calling `onScrolled`
                            // with zero deltas makes the recycler view rerun its scroll handling
                            // without an actual scroll.
                            recyclerView?.onScrolled( 0,0)
                        }
                    }.also { listener -> itemView.addOnLayoutChangeListener(listener) }
                }

            }
        }
    }
}
