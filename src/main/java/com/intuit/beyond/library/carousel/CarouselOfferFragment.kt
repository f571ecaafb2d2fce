/*
 * Shows offer and insight cards in a swiping carousel with position dots. When data arrives in
 * updateUI, each card view is built and added invisibly to a measuring container. Once each child
 * has a nonzero layout size, its height raises cardHeight and view tracking is attached to it.
 * When the last index's callback runs, the container is emptied and doOnAfterOffersMeasured turns
 * off clipping, builds the adapter and links the dots to item changes. An empty list, or no usable
 * height, hides the root view and sends a tracking event instead.
 */
package com.intuit.beyond.library.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.OnAppAction
import com.intuit.beyond.library.OnDetailsClicked
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.databinding.FragmentSuggestedOfferCarouselBinding
import com.intuit.beyond.library.fragment.BaseMultiOfferFragment
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.objects.UserContentData
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventConstants.EventName.CAROUSEL_DOT_CLICK
import com.intuit.beyond.library.tracking.EventConstants.EventName.CAROUSEL_LOADED
import com.intuit.beyond.library.tracking.EventConstants.EventName.CAROUSEL_SIZING_PROBLEM
import com.intuit.beyond.library.tracking.EventConstants.Prop
import com.intuit.beyond.library.tracking.EventConstants.Prop.CARD_HEIGHT
import com.intuit.beyond.library.tracking.EventConstants.Prop.LIST_SIZE
import com.intuit.beyond.library.tracking.EventConstants.Prop.NUM_CHILDREN
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.viewModel.BaseOfferViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlin.math.max

class CarouselOfferFragment : BaseMultiOfferFragment()
{
	/**
	 * Tallest measured card height in pixels. It is reset to 0 before each measuring pass and
	 * raised by each child's layout callback; setupCarouselWithDots shows the carousel only when
	 * it is greater than DEFAULT_CARD_HEIGHT.
	 */
	var cardHeight : Int = 0

	override var offerViewModel: BaseOfferViewModel? = CarouselOfferViewModel.getInstance()

	private var carouselView : DiscreteScrollView? = null
	/**
	 * Kept so that a later setupCarouselWithDots call can remove the previous listener before
	 * adding a new one, which prevents duplicate dot selection and duplicate CAROUSEL_DOT_CLICK
	 * events.
	 */
	private var itemChangedListener : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>? = null
	/**
	 * Set by newInstance and passed to every card view and to the details bundle.
	 */
	var isRegisteredForCs : Boolean = false

	override fun onCreateView (
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View?
	{
		val fragmentSuggestedOfferCarouselBinding = DataBindingUtil.inflate<FragmentSuggestedOfferCarouselBinding>(
			LayoutInflater.from(
				context
			), R.layout.fragment_suggested_offer_carousel, container, false)
		fragmentSuggestedOfferCarouselBinding.disclosureText = context?.getString(R.string.suggestions_for_you)
		
		fragmentSuggestedOfferCarouselBinding.disclosureTooltip = getAdvertiserDisclosure()
		rootView = fragmentSuggestedOfferCarouselBinding.root
		insightsConfig = (offerViewModel as CarouselOfferViewModel).insightsConfig
		return rootView

	}

	override fun updateUI (
		adsResponse: AdsResponse? ,
		tips: Insights?
	)
	{
		// With no attached activity the update does nothing.
		activity?.let { act ->

			val mergedOfferInsightList =
				(offerViewModel as CarouselOfferViewModel).getMergedOfferInsightList(
					adsResponse,
					tips
				)
			// An empty merged list hides the whole fragment view and records an empty render, so
			// no empty carousel is shown.
			if (mergedOfferInsightList.isEmpty())
			{
				rootView?.visibility = View.GONE
				trackEmptyRender(act, CarouselOfferFragment::class.java.simpleName)
				return
			}

			// Filled in the same order as the measuring container's children, so index i in the
			// layout callbacks refers to the same offer. The listener and the tracking calls read
			// its size as the total offer count.
			val viewList = ArrayList<CarouselOfferViewData>()

			val detailsListener = object : OnDetailsClicked
			{
				override fun onDetailsClicked (
					offer: BUPOffer,
					position: Int,
					fragmentActivity: FragmentActivity?,
					offerFacts: List<OfferUtils.Factoid>?
				)
				{
					// Bundle describing the tapped offer for the host's FullDetails action.
					// TOTAL_OFFERS reads viewList.size when the tap happens, not when the listener
					// is built.
					val segmentObjList = Bundle().apply {
						putBoolean(Prop.IS_REGISTERED_FOR_CS, isRegisteredForCs)
						putBoolean(Prop.SHOULD_SHOW_APPROVAL_ODDS, true)
						putInt(Prop.INDEX, position)
						putSerializable(Prop.OFFER_EXTRA, offer)
						putSerializable(Prop.VIEW_UI_OBJECT, SegmentEvent.UiObject.carousel)
						putSerializable(EventConstants.SegmentProp.SCREEN_NAME, SegmentEvent.ScreenName.carousel)
						putSerializable(EventConstants.SegmentProp.EVENT_SENDER_NAME, SegmentEvent.EventSenderName.carousel)
						putInt(EventConstants.SegmentProp.TOTAL_OFFERS, viewList.size)
						// The facts are copied into an ArrayList because putParcelableArrayList
						// accepts only ArrayList.
						offerFacts?.let {fact ->
							val factList = ArrayList<OfferUtils.Factoid>().apply {
								addAll(fact)
							}
							putParcelableArrayList(Prop.OFFER_FACTS, factList)
						} }
					(activity?.applicationContext as? ApplicationContext)
							?.createOnAppActionListener()
							?.onAppAction(OnAppAction.ActionType.FullDetails, segmentObjList)
				}
			}

			val measureOfferContainer =
				rootView?.findViewById<DiscreteScrollView>(R.id.suggested_offers_carousel)
			carouselView = measureOfferContainer
			val list = rootView?.findViewById<LinearLayout>(R.id.measure_offer_container)
			val carouselOfferContainer =
				rootView?.findViewById<LinearLayout>(R.id.carousel_offer_container)
			// Measuring starts only when the measuring container is empty. An updateUI call that
			// arrives while an earlier pass still holds children is skipped.
			if (carouselOfferContainer != null && list != null && list.childCount == 0)
			{
				cardHeight = 0
				// Offer views are first added invisibly to a measuring container to find the tallest card
				mergedOfferInsightList.forEachIndexed { index, offer ->
					val offerView =
						FragmentUtils.getOfferViewByVertical(
							offer,
							index,
							activity,
							carouselOfferContainer,
							detailsListener,
							isRegisteredForCs,
							mergedOfferInsightList.size,
							hostAppRootViewId
						)
					// Offers whose view builder returns null are dropped from both the container
					// and viewList, which keeps their indexes aligned.
					offerView?.let {
						offerView.visibility = View.INVISIBLE
						list.addView(offerView)
						viewList.add(CarouselOfferViewData(
								offer.vertical ?: OfferVertical.INVESTMENT,
								offer,
								offerView)
						)
					}
				}

				// Runs once, before the list's next draw after the children are added. It only
				// registers per-child layout callbacks, because heights are not yet reliable at
				// this point.
				OneShotPreDrawListener.add(list ) {
					// A mismatch is reported as a sizing problem, but measuring still continues.
					if (list.childCount != viewList.size){
						val event = TrackingEvent(CAROUSEL_SIZING_PROBLEM)
						event.addProp(LIST_SIZE, viewList.size)
						event.addProp(NUM_CHILDREN, list.childCount)
						EventTracker.trackEvent(context, event)
					}
					for (i in 0 until list.childCount) {
						val childAt = list.getChildAt(i)
						if (childAt != null)
						// Each child's callback fires on the first global layout in which the
						// child has nonzero size, then removes itself. For example, heights of
						// 300, 420 and 380 leave cardHeight at 420.
						afterMeasured(childAt) { _, listener ->
							cardHeight = max(cardHeight, childAt.height)
							childAt.viewTreeObserver.removeOnGlobalLayoutListener(listener)
							setupTrackingListenerCallback(
								viewList.getOrNull(i)?.userContent,
								viewList.getOrNull(i)?.view,
								i,
								SegmentEvent.UiObject.carousel,
								SegmentEvent.ScreenName.carousel,
								getSegmentVerticalFromOfferVertical(viewList.getOrNull(i)?.vertical),
								SegmentEvent.EventSenderName.carousel,
								viewList.size,
								true
							)

							// Credit card wrappers are set to MATCH_PARENT height, so they fill
							// their container instead of keeping their content height.
							if (viewList.getOrNull(i)?.vertical == OfferVertical.CREDIT_CARD)
							{
								val cardView: ConstraintLayout? = viewList.get(i).view
                                    ?.findViewById(R.id.credit_card_offer_wrapper)
								UiUtils.setViewHeight(
									ViewGroup.LayoutParams.MATCH_PARENT,
									cardView
								)
							}
							// Once the last child is measured, the measuring container is cleared
							if (i == list.childCount - 1)
							{
								// The views stay referenced in viewList and are handed to the
								// adapter. Emptying the container also lets the next updateUI pass
								// its childCount check.
								list.removeAllViews()
								doOnAfterOffersMeasured(viewList)
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Two specific offering ids take their disclosure from LibraryConfig strings. Any other id
	 * uses the generic resource message, or an empty string when no activity is attached.
	 */
	private fun getAdvertiserDisclosure(): String{
		return when (OffersPresentation.offeringId)
		{
			 "Intuit.ifs.mint.2" -> {
				LibraryConfig.config.strings.mintSOCarouselDisclosure
			}

			 "Intuit.tax.openplatformnativeapps.turboandroid" -> {
				LibraryConfig.config.strings.turboSOCarouselDisclosure
			}
			else -> {
				return activity?.getString(R.string.generic_ad_disclosure_message) ?: ""
			}
		}
	}

	fun doOnAfterOffersMeasured (
		viewList: List<CarouselOfferViewData>
	)
	{

		// If the fragment has no view, the clipping step is skipped, but the carousel is still set
		// up.
		view?.let { v ->

			if (ViewCompat.isLaidOut(v) && !v.isLayoutRequested)
			{
				v.disableClipOnParents()
			}
			else
			{
				v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
				{
					override fun onLayoutChange (
						v: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int
					)
					{
						v.removeOnLayoutChangeListener(this)
						v.disableClipOnParents()
					}
				})
			}

		}

		setupCarouselWithDots(viewList)
		// Reports the carousel's starting position before any swipe happens.
		setCurrentCarouselIndex(carouselView?.currentItem)
	}

	/**
	 * Registers a global layout listener that ignores passes in which the view has zero width or
	 * height. The listener is not removed here: it is passed to function, which must remove it
	 * itself, as updateUI does.
	 */
	private fun afterMeasured (
		view: View,
		function: (v: View, global : ViewTreeObserver.OnGlobalLayoutListener) -> Unit
	)
	{
		view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
		{
			override fun onGlobalLayout()
			{
				if (view.measuredWidth > 0 && view.measuredHeight > 0)
				{
					function.invoke(view, this)
				}
			}
		})
	}

	// Turns off clipping on this view and its ancestors up to the carousel offer container
	fun View.disableClipOnParents ()
	{
		// A detached view ends the walk, and so does a parent that is not a View.
		if (this.parent == null)
		{
			return
		}
		if (this is ViewGroup)
		{
			this.clipChildren = false
			this.clipToPadding = false
			// The walk stops at the carousel offer container, so clipping on views above it is
			// left unchanged.
			if (this.id == R.id.carousel_offer_container) return
		}
		val parentView : View? = (this.parent as? View)
		parentView?.disableClipOnParents()

	}

	private fun setupCarouselWithDots (
		viewList: List<CarouselOfferViewData>
	)
	{
		// DEFAULT_CARD_HEIGHT is 1, so a height of 0 or 1 hides the carousel. Inside this branch,
		// validCardHeight always equals cardHeight.
		if (cardHeight > DEFAULT_CARD_HEIGHT)
		{
			carouselView?.let { carousel ->
				carousel.applyDefaultOptions()
				carousel.setSidePadding(CAROUSEL_PADDING)
				carousel.setCardScale(1f)
				val validCardHeight = max(cardHeight, DEFAULT_CARD_HEIGHT)
				val carouselAdapter = CarouselAdapter(
					validCardHeight.toFloat(),
					carousel
				)
				carouselAdapter.setViewData(viewList)
				carouselAdapter.notifyDataSetChanged()
				carousel.adapter = carouselAdapter
			}
		}
		else
		{
			// Hidden carousels send CAROUSEL_LOADED with the height, the card count and the
			// vertical and headline of each card. The return skips dot setup.
			rootView?.visibility = View.GONE
			val event = TrackingEvent(CAROUSEL_LOADED).apply {
				addProp(CARD_HEIGHT, cardHeight)
				addProp(Prop.OFFER_LIST_SIZE, viewList.size)
				addProp(
					Prop.OFFER_LIST, viewList.map {
						"(vertical = ${it.vertical}, headline = ${UserContentData.createGenericContentObject(
                            it.userContent
                        )?.headline})"
					}.toString()
				)
			}
			EventTracker.trackEvent(context, event)
			return
		}
		// One tab is added per card; for example, 3 cards give tabs 0 to 2, matching the adapter
		// positions.
		rootView?.findViewById<TabLayout>(R.id.carousel_dots).let { dots ->
			dots?.removeAllTabs()
			for (i in 1..viewList.size)
			{
				dots?.addTab(dots.newTab())
			}
			// Reads the tab strip as TabLayout's first child. If the cast fails, tabStrip is null
			// and no touch listeners are set.
			val tabStrip = dots?.getChildAt(0) as? LinearLayout
			val childCount = tabStrip?.childCount ?: 1
			// The dots only show the position; touches on them are consumed
			for (i in 0 until childCount)
			{
				tabStrip?.getChildAt(i)?.setOnTouchListener { _, _ ->
					true
				}
			}
			itemChangedListener?.let { carouselView?.removeItemChangedListener(it) }
			itemChangedListener = object :
					DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>
					{
						override fun onCurrentItemChanged (
							viewHolder: RecyclerView.ViewHolder?,
							adapterPosition: Int
						)
						{
							dots?.let {
								// The tab is selected by adapter position. The tracked INDEX is
								// one-based, so position 0 is sent as 1.
								dots.getTabAt(adapterPosition)?.select()
							}
							setCurrentCarouselIndex(carouselView?.currentItem)

							val event = TrackingEvent(CAROUSEL_DOT_CLICK).apply {
								addProp(Prop.INDEX, adapterPosition + 1)
								addProp(Prop.SIZE, viewList.size)
							}
							EventTracker.trackEvent(activity, event)
						}
					}
			itemChangedListener?.let { carouselView?.addOnItemChangedListener(it) }
		}
	}


	companion object
	{
		// Side padding passed to setSidePadding in setupCarouselWithDots.
		const val CAROUSEL_PADDING = 16f
		const val DEFAULT_CARD_HEIGHT = 1

		// Assigns the scroll view, the registration flag and the host root view id directly to the
		// new instance's fields.
		fun newInstance(scrollView: VisibilityScrollView? , isRegisteredForCs: Boolean = false, rootViewId: Int): CarouselOfferFragment
		{
			val fragment = CarouselOfferFragment()
			fragment.scrollView = scrollView
			fragment.isRegisteredForCs = isRegisteredForCs
			fragment.hostAppRootViewId = rootViewId
			return fragment
		}
	}
}
