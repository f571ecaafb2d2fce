/*
 * Shows one offer vertical as a filterable list of offer rows, with an optional pre-qualification
 * "no offer" block below it. newInstance sets the fields, onCreateView links the view model from
 * ListOfferViewModel.getInstance() and seeds its current filter, and onViewCreated finds the
 * filter menu and no-annual-fee containers that updateUI uses. updateUI builds the filter list,
 * the menu, the disclosure button, the checkbox and the offer rows from the view model. A filter
 * change or a checkbox click resets view tracking, clears the scroll view listeners and calls
 * updateUI again with a response from filterOffersList. A tap on an offer's details is passed to
 * the host app as a FullDetails action, with a Bundle of tracking properties.
 */
package com.intuit.beyond.library.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OnAppAction
import com.intuit.beyond.library.OnDetailsClicked
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.databinding.PrequalNoOfferHeadsUpViewHolderBinding
import com.intuit.beyond.library.databinding.PrequalNoOfferTextViewHolderBinding
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.offersTab.Filter
import com.intuit.beyond.library.offersTab.FilterMenuFragment
import com.intuit.beyond.library.offersTab.OnFilterInteractionListener
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.views.field.HeadsUp
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.FragmentUtils
import com.intuit.beyond.library.util.OfferFilteringUtils
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.TAG
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.BaseOfferViewModel
import com.intuit.beyond.library.viewModel.ListOfferViewModel

class ListOfferFragment : BaseMultiOfferFragment(), OnFilterInteractionListener {
    /**
     * onCreateView casts this to ListOfferViewModel and stores the result in viewModel, which the
     * rest of the fragment uses.
     */
    override var offerViewModel: BaseOfferViewModel? = ListOfferViewModel.getInstance()

    private var viewModel: ListOfferViewModel? = null
    /**
     * Found in onViewCreated and null before then, so the safe calls in updateUI skip menu setup
     * until the view exists.
     */
    private var filterMenu: RelativeLayout? = null
    private var noAnnualFeeContainer: FrameLayout? = null
    /**
     * The raw filter name from newInstance; onCreateView turns it into a Filter and uses TOP_PICKS
     * whenever OfferFilteringUtils.getFilter returns null.
     */
    private var defaultFilter: String? = null
    /**
     * Passed to filterOffersByFilter on every filterOffersList call, so the checkbox choice still
     * applies after the filter changes.
     */
    private var noAnnualFeeChecked: Boolean = false
    internal var isRegisteredForCs: Boolean = false
    /**
     * Kept so onFilterInteraction can collapse the menu after a selection.
     */
    internal var filterFragment: FilterMenuFragment? = null
    /**
     * Copied into the view model in onCreateView and set on every offer as it is rendered.
     */
    internal var vertical: OfferVertical = OfferVertical.CREDIT_CARD
    /**
     * When non-null, its header tooltip replaces the vertical's disclosure text and it adds the
     * pre-qualification views.
     */
    internal var form: Form? = null

    companion object {
        /**
         * Only rootViewId is required. Each value is assigned straight to a field before the
         * fragment is returned.
         */
        fun newInstance(
            scrollView: VisibilityScrollView?,
            isRegisteredForCs: Boolean = false,
            vertical: OfferVertical = OfferVertical.CREDIT_CARD,
            defaultFilter: String? = null,
            rootViewId: Int,
            form: Form? = null
        ): ListOfferFragment {
            val listOfferFragment = ListOfferFragment()
            listOfferFragment.scrollView = scrollView
            listOfferFragment.isRegisteredForCs = isRegisteredForCs
            listOfferFragment.vertical = vertical
            listOfferFragment.defaultFilter = defaultFilter
            listOfferFragment.hostAppRootViewId = rootViewId
            listOfferFragment.form = form
            return listOfferFragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the container only supplies layout params.
        rootView = inflater.inflate(R.layout.fragment_offer_list, container, false)
        viewModel = offerViewModel as? ListOfferViewModel
        viewModel?.vertical = vertical
        viewModel?.currentFilter = OfferFilteringUtils.getFilter(defaultFilter) ?: Filter.TOP_PICKS
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterMenu = rootView?.findViewById(R.id.filter_menu_container)
        noAnnualFeeContainer = rootView?.findViewById(R.id.no_annual_fee_container)
    }

    /**
     * The response passed in decides the empty check and the TOTAL_OFFERS count, but the rows come
     * from filterOffersList. So if a filter leaves zero ads while viewModel.offers still has ads,
     * the root stays visible and the offer container ends up empty.
     */
    override fun updateUI(
        adsResponse: AdsResponse?,
        tips: Insights?
    ) {
        // A null response, or an empty ad list while the view model also has no offers, hides the
        // whole root view and records an empty render instead of drawing anything.
        if (adsResponse == null ||
            (adsResponse.ads.isNullOrEmpty() && viewModel?.offers?.ads.isNullOrEmpty())) {
            rootView?.visibility = View.GONE
            trackEmptyRender(activity, ListOfferFragment::class.java.simpleName)
            return
        }
        // safeLet passes the activity and the view model in as act and vm.
        safeLet(activity, viewModel) { act, vm ->
            viewModel?.setDynamicFiltersList(
                if (adsResponse?.filters.isNullOrEmpty()) {
                    OfferFilteringUtils.getStaticFilterListByVertical(vertical)
                } else {
                    OfferFilteringUtils.validateFilters(
                        adsResponse.filters,
                        vm.shouldUseDynamicFilters(),
                        vertical
                    )
                }
            )

            filterMenu?.visibility = if (vm.shouldShowFilterMenu()) {
                val tvFilter = filterMenu?.findViewById<TextView>(R.id.filter_value)
                // The title is captured at render time for the menu's click listener.
                // onFilterInteraction calls updateUI after every change, so the listener is
                // reinstalled with the new title.
                val title = vm.currentFilter.title
                tvFilter?.text = title

                filterMenu?.setOnClickListener {
                    filterFragment =
                        FilterMenuFragment.newInstance(title,
                            resources.getString(R.string.credit_card_filters_label),
                            OfferFilteringUtils.getFilterTitlesFromFilterList(vm.dynamicFiltersList),
                            this as? OnFilterInteractionListener)
                    filterFragment?.show(childFragmentManager, TAG)
                }

                View.VISIBLE
            } else {
                View.GONE
            }

            // The form's header tooltip takes priority over the vertical's disclosure message. The
            // value is fixed when the listener is created.
            val tooltipText = form?.header?.tooltip?.text
                ?: vm.getDisclosureMessageForVertical(context)
            val disclosureButton =
                noAnnualFeeContainer?.findViewById<Button>(R.id.advertiser_disclosure_button)
            disclosureButton?.setOnClickListener {
                OfferUtils.showAdvertiserDisclosureDialog(
                    activity,
                    null,
                    tooltipText,
                    disclosureButton.text.toString()
                )
            }

            val noAnnualFeeCheckbox =
                noAnnualFeeContainer?.findViewById<CheckBox>(R.id.no_annual_fee_checkbox)
            noAnnualFeeCheckbox?.run {
                visibility = if(vm.shouldShowNoAnnualFeeCheckbox()) {
                    // Each click stores the new checked state, then resets offer view tracking and
                    // scroll listeners so tracking starts fresh for the rebuilt rows.
                    setOnClickListener {
                        noAnnualFeeChecked = isChecked
                        vm.run { resetViewTrackingOnOffers() }
                        scrollView?.removeAllListeners()
                        updateUI(filterOffersList())
                    }
                    View.VISIBLE
                } else View.GONE
            }

            // Built once per render. It reads vertical and isRegisteredForCs from the fragment
            // when the user taps.
            val onDetailsClicked =  object : OnDetailsClicked {
                override fun onDetailsClicked(
                    offer: BUPOffer,
                    position: Int,
                    fragmentActivity: FragmentActivity?,
                    offerFacts: List<OfferUtils.Factoid>?
                ) {
                    Bundle().let {
                        it.putBoolean(EventConstants.Prop.IS_REGISTERED_FOR_CS, isRegisteredForCs)
                        it.putBoolean(EventConstants.Prop.SHOULD_SHOW_APPROVAL_ODDS, true)
                        it.putInt(EventConstants.Prop.INDEX, position)
                        it.putSerializable(EventConstants.Prop.OFFER_EXTRA, offer)
                        it.putSerializable(EventConstants.Prop.VIEW_UI_OBJECT, SegmentEvent.UiObject.marketplace)
                        it.putSerializable(EventConstants.SegmentProp.SCREEN_NAME, SegmentEvent.UiObject.marketplace)
                        it.putSerializable(EventConstants.SegmentProp.EVENT_SENDER_NAME, SegmentEvent.EventSenderName.marketplace)
                        it.putSerializable(EventConstants.SegmentProp.OFFER_VERTICAL, getSegmentVerticalFromOfferVertical(vertical))
                        // Uses the ad count of the response this render received; after a filter
                        // or checkbox change, that is the filtered count.
                        adsResponse?.ads?.size?.let { size ->
                            it.putInt(
                                EventConstants.SegmentProp.TOTAL_OFFERS,
                                size
                            )
                        }

                        // Copied into an ArrayList because putParcelableArrayList accepts only
                        // ArrayList.
                        offerFacts?.let { facts ->
                            val list = ArrayList<OfferUtils.Factoid>()
                            list.addAll(facts)
                            it.putParcelableArrayList(
                                EventConstants.Prop.OFFER_FACTS,
                                list
                            )
                        }

                        ((activity?.applicationContext as? ApplicationContext)?.createOnAppActionListener())?.onAppAction(
                            OnAppAction.ActionType.FullDetails,
                            it
                        )
                    }
                }
            }

            rootView?.findViewById<LinearLayout>(R.id.offer_container)
                ?.let {
                    // Cleared first so that repeated updateUI calls replace the rows instead of
                    // appending to them.
                    it.removeAllViews()

                    // Each filterOffersList call builds a new response from the view model's
                    // offers, using the current filter and checkbox state.
                    filterOffersList().ads?.forEachIndexed { index, bupOffer ->
                        bupOffer.vertical = vertical

                        // When getOfferViewByVertical returns null, nothing is added for that
                        // offer, not even a spacer.
                        FragmentUtils.getOfferViewByVertical(bupOffer, index, activity, it, onDetailsClicked, isRegisteredForCs, filterOffersList().ads?.size)?.apply {
                            setupTrackingListenerCallback(
                                bupOffer,
                                this,
                                index,
                                SegmentEvent.UiObject.marketplace,
                                SegmentEvent.ScreenName.marketplace,
                                getSegmentVerticalFromOfferVertical(bupOffer.vertical as OfferVertical),
                                SegmentEvent.EventSenderName.marketplace,
                                filterOffersList().ads?.size
                            )
                            it.addView(this)

                            // Adds a spacer after every row but the last. For example, three
                            // offers get spacers after indices 0 and 1, giving five children.
                            if (index != filterOffersList().ads?.size?.minus(1)) {
                                it.addView(LayoutInflater.from(act).inflate(R.layout.spacer, it, false))
                            }

                        }
                    }
                }
            // This vm is the pre-qualification container; from here it shadows the lambda's view
            // model parameter.
            val vm = rootView?.findViewById<LinearLayout>(R.id.pq_no_offer_view_container)

            //Pre-Qual No Offers View
            form?.let { prequalForm ->
                val inflater = LayoutInflater.from(activity)
                // Cleared first so that repeated renders do not duplicate the text and heads-up
                // views.
                vm?.removeAllViews()
                val textBinding =
                    DataBindingUtil.inflate<PrequalNoOfferTextViewHolderBinding>(inflater,
                        R.layout.prequal_no_offer_text_view_holder,
                        vm,
                        false)
                textBinding.headerTitle = prequalForm.header?.title?.value
                textBinding.headerSubtitle = prequalForm.header?.subTitle?.value
                vm?.addView(textBinding.root)

                val binding =
                    DataBindingUtil.inflate<PrequalNoOfferHeadsUpViewHolderBinding>(inflater,
                        R.layout.prequal_no_offer_heads_up_view_holder,
                        vm,
                        false)
                val headsUp: HeadsUp = binding.root.findViewById(R.id.headsUp_view)
                binding.headsUpText = form?.tip?.text?.value
                // The heads-up text is always bound, but setUpHeadsUpView runs only when the tip
                // text is non-null.
                prequalForm.tip?.text?.let { tipText ->
                    headsUp.setUpHeadsUpView(
                        prequalForm.tip?.imageSources,
                        tipText
                    )
                }
                vm?.addView(binding.root)
                // Shown only when a form is present; otherwise the container keeps its layout
                // visibility.
                vm?.visibility = View.VISIBLE
            }

            // Undoes any earlier GONE from an empty render.
            rootView?.visibility = View.VISIBLE
        }
    }

    /**
     * Unknown filter names fall back to TOP_PICKS. Choosing the same title again does not
     * re-render, but the menu still collapses and the click is still tracked.
     */
    override fun onFilterInteraction(filter: String) {
        viewModel?.run {
            val oldFilterTitle = currentFilter.title
            currentFilter = OfferFilteringUtils.getFilter(filter) ?: Filter.TOP_PICKS
            if (oldFilterTitle != currentFilter.title) {
                resetViewTrackingOnOffers()
                scrollView?.removeAllListeners()
                filterMenu?.findViewById<TextView>(R.id.filter_value)?.text =
                    currentFilter.title
                updateUI(filterOffersList())
            }

            filterFragment?.collapse()

            trackFilterClick(activity, currentFilter.title)
        }
    }

    /**
     * Copies filters and experiments from the view model's offers and fills ads through
     * filterOffersByFilter. ads starts as an empty list, so the addAll always runs.
     */
    private fun filterOffersList(): AdsResponse = AdsResponse(
        filters = viewModel?.offers?.filters,
        experiments = viewModel?.offers?.experiments,
        ads = arrayListOf()
    ).apply {
        viewModel?.apply {
            ads?.addAll(filterOffersByFilter(noAnnualFeeChecked))
        }
    }

    /**
     * Filter Click
     */
    private fun trackFilterClick(context: Context?, filter: String?) {
        // The filter title is sent as the FILTER property of the filter-click event.
        val event = TrackingEvent(EventConstants.EventName.CC_FILTER_CLICK)
        event.addProp(EventConstants.Prop.FILTER, filter)
        EventTracker.trackEvent(context, event)
    }
}
