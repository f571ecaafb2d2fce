/*
 * Shows the marketplace landing screen: one button per enabled vertical, each opening that
 * vertical's screen in a container chosen by the caller. The companion's newInstance either
 * returns this landing fragment, with its container id and flags stored as arguments, or goes
 * straight to one vertical's fragment. When the view is created, the fragment draws buttons from
 * default strings and asks VerticalsViewModel for insights into a LiveData. It then redraws them
 * with insight titles, subtitles and tags when a value arrives. A shared idling resource is opened
 * before the request and marked answered on each delivery, so UI tests can wait for the data.
 */
package com.intuit.beyond.library.marketplace.views.fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.models.assets.Modifier
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.databinding.FragmentVerticalsRedesignBinding
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.marketplace.models.IconButton
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical
import com.intuit.beyond.library.marketplace.models.OffersTabViewData
import com.intuit.beyond.library.marketplace.utils.getMintVerticalConfigs
import com.intuit.beyond.library.marketplace.viewmodels.VerticalsViewModel
import com.intuit.beyond.library.marketplace.views.fragments.mercury.InsuranceFragment
import com.intuit.beyond.library.marketplace.views.fragments.mercury.VerticalFragment
import com.intuit.beyond.library.prequal.analytics.PersonalLoanConfiguration
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageUtils
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.mint.designsystem.badge.text.MintTextBadgeData
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.fragment.EmbeddedWebViewFragment
import com.lorlemex.util.getTAG
import com.nordeLio.base.NordeLioBaseFragment
import java.sql.Timestamp

class MarketplaceLandingFragment : NordeLioBaseFragment() {

    /**
     * Id of the container view that vertical fragments are swapped into. It stays 0 when the
     * fragment has no arguments, and openNewFragment's transaction rejects a container id of 0.
     */
    @IdRes
    private var parentViewId = 0
    private var rootView: View? = null
    /**
     * Set only for the redesigned layout. In the older layout it stays null, so the title and
     * subtitle assignments in updateUI do nothing there.
     */
    private var rootBinding: FragmentVerticalsRedesignBinding? = null
    private var viewModel: VerticalsViewModel? = null
    private var isRegisteredForCs = false
    /**
     * Snapshot of DesignState.isRedesign taken in onCreateView. Layout, icons, extra verticals and
     * toolbar flags all follow this copy, so they agree for the life of the view even if the
     * global flag changes later.
     */
    private var isMpRedesign = false
    /**
     * Nullable to match newInstance's parameter. onCreate overwrites it from the arguments, where
     * getLandingFragment stored a null as false.
     */
    private var loadNoOffersForTesting: Boolean? = false
    /**
     * Receives insights from VerticalsViewModel.getInsights. LiveData keeps its latest value, so a
     * value set before the observer is registered in onActivityCreated is still delivered once the
     * view lifecycle is active.
     */
    private val insightsLiveData = MutableLiveData<Insights>()

    /**
     * Runs after onViewCreated, when viewLifecycleOwner already exists. Observing with it removes
     * the observer in onDestroyView, so a recreated view gets one fresh observer instead of
     * stacking them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The observer is bound to the fragment view's lifecycle, not the activity's. Each
            // delivery rebuilds every button and then marks the test request as answered.
            insightsLiveData.observe(viewLifecycleOwner, Observer {
                updateUI(it)
                responseReadyForTest()
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt and getBoolean return 0 or false for a missing key. The field defaults
        // after ?: therefore apply only when the fragment has no arguments at all.
        parentViewId = arguments?.getInt(PARENT_VIEW_ID_KEY) ?: parentViewId
        isRegisteredForCs = arguments?.getBoolean(IS_REGISTERED_FOR_CS) ?: isRegisteredForCs
        loadNoOffersForTesting = arguments?.getBoolean(LOAD_NO_OFFERS_KEY) ?: loadNoOffersForTesting
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = VerticalsViewModel.getInstance()
        isMpRedesign = DesignState.isRedesign
        // The redesign is inflated through data binding so that title and subtitle can be bound.
        // The older layout is inflated plainly and has no binding.
        if (isMpRedesign) {
            rootBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_verticals_redesign, container, false)
            rootView = rootBinding?.root
        } else {
            rootView = inflater.inflate(R.layout.fragment_verticals, container, false)
        }
        // The title comes from the design state's resource id. A host that is not an
        // AppCompatActivity is skipped by the safe cast.
        activity?.let {
            (it as? AppCompatActivity)?.setTitle(it.getString(DesignState.instance.verticalsPageTitle))
        }
        // Sets the source that SegmentEvent uses for tracking from this screen onward.
        SegmentEvent.setSource("marketplace")
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. The idling request opens before getInsights starts, so a test sees
        // the screen as busy until the observer calls responseReadyForTest. The updateUI() call
        // that follows draws default buttons at once, without waiting for insights.
        delayTestForRequest()
        viewModel?.getInsights(activity as Context, insightsLiveData, loadNoOffersForTesting)
        updateUI()
    }

    /**
     * Rebuilds every vertical button from scratch. A null insights value means the first,
     * defaults-only pass; a delivered value supplies per-vertical subtitles, formatted subtitles
     * and modifiers. Nothing happens while the fragment has no activity.
     */
    private fun updateUI(insights: Insights? = null) {
        activity?.let {
            // Title and subtitle fall back to the library's default strings when getTitleInsight
            // yields null or either field is null.
            val titleInsight = viewModel?.getTitleInsight(insights)

            rootBinding?.title = titleInsight?.title ?: it.getString(R.string.offers_lib_marketplace_verticals_title)
            rootBinding?.subtitle = titleInsight?.subtitle ?: it.getString(R.string.offers_lib_marketplace_verticals_subtitle)

            // Per-vertical OffersConfig values handed to the vertical fragments. A vertical
            // missing from the map passes a null config.
            val configs = getVerticalConfigs()

            // Every lookup below is null-safe. A null map, or a vertical absent from it, simply
            // takes the default strings.
            val insightVerticalMap = viewModel?.getInsightVerticalMap(insights)

            // Fallback tag modifiers used only by the investments button. Investments is the one
            // vertical that shows a formatted subtitle and two tags even without insight data.
            val defaultModifiers = listOf(Modifier("M0", "tag", "important"), Modifier("M1", "tag", "mint-green-02"))

            // A missing string or drawable throws Resources.NotFoundException. The catch below
            // logs it, and the button container is not touched in this pass, although the title
            // and subtitle were already set.
            try {
                // Keyed by enum name so it can be matched against the names from LibraryConfig.
                // Building each entry also builds that vertical's destination fragment now; the
                // click listener later opens this same instance, and every updateUI call replaces
                // it. The four verticals in this map are always built, and the rest are added
                // conditionally below.
                val insightVerticalData = mutableMapOf(
                    MarketplaceVertical.CREDIT_CARDS.name to IconButton(
                        it.getString(R.string.offers_lib_credit_card_vertical),
                        insightVerticalMap?.get(MarketplaceVertical.CREDIT_CARDS)?.subtitle ?: it.getString(R.string.offers_lib_credit_card_vertical_subtitle),
                        insightVerticalMap?.get(MarketplaceVertical.CREDIT_CARDS)?.context?.additionalInfo?.formattedSubtitle,
                        insightVerticalMap?.get(MarketplaceVertical.CREDIT_CARDS)?.context?.additionalInfo?.modifiers,
                        if(isMpRedesign) ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_credit_card_vertical) else ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_credit_card),
                        setupVerticalButtonClickListener(
                            MarketplaceVertical.CREDIT_CARDS.name, getCreditCardFragment(
                                it, parentViewId, isRegisteredForCs = isRegisteredForCs, config = configs[MarketplaceVertical.CREDIT_CARDS]
                            )
                        ),
                        badgeData = getBadgeForVertical(MarketplaceVertical.CREDIT_CARDS)
                    ),
                    MarketplaceVertical.PERSONAL_LOANS.name to IconButton(
                        it.getString(R.string.offers_lib_personal_loans_vertical),
                        insightVerticalMap?.get(MarketplaceVertical.PERSONAL_LOANS)?.subtitle ?: it.getString(R.string.offers_lib_personal_loans_vertical_subtitle),
                        insightVerticalMap?.get(MarketplaceVertical.PERSONAL_LOANS)?.context?.additionalInfo?.formattedSubtitle,
                        insightVerticalMap?.get(MarketplaceVertical.PERSONAL_LOANS)?.context?.additionalInfo?.modifiers,
                        if(isMpRedesign) ContextCompat.getDrawable(
                            it, R.drawable.offers_lib_ic_personal_loans_vertical
                        )  else ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_loans),
                        setupVerticalButtonClickListener(
                            MarketplaceVertical.PERSONAL_LOANS.name,
                            getPersonalLoansFragment(
                                it,
                                parentViewId,
                                config = configs[MarketplaceVertical.PERSONAL_LOANS],
                                isRegisteredForCs = isRegisteredForCs
                            )
                        ),
                        badgeData = getBadgeForVertical(MarketplaceVertical.PERSONAL_LOANS)
                    ),
                    MarketplaceVertical.INVESTMENTS.name to IconButton(
                        it.getString(R.string.offers_lib_investments_vertical),
                        insightVerticalMap?.get(MarketplaceVertical.INVESTMENTS)?.subtitle ?: it.getString(R.string.offers_lib_investments_vertical_subtitle),
                        insightVerticalMap?.get(MarketplaceVertical.INVESTMENTS)?.context?.additionalInfo?.formattedSubtitle ?: it.getString(R.string.offers_lib_investments_vertical_subtitle_formatted),
                        insightVerticalMap?.get(MarketplaceVertical.INVESTMENTS)?.context?.additionalInfo?.modifiers ?: defaultModifiers,
                        if(isMpRedesign) ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_investments_vertical) else ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_investments),
                        setupVerticalButtonClickListener(
                            MarketplaceVertical.INVESTMENTS.name, getInvestmentsFragment(
                                it,
                                parentViewId,
                                config = configs[MarketplaceVertical.INVESTMENTS]
                            )
                        ),
                        badgeData = getBadgeForVertical(MarketplaceVertical.INVESTMENTS)
                    ),
                    MarketplaceVertical.SAVINGS.name to IconButton(
                        it.getString(R.string.offers_lib_savings_vertical),
                        insightVerticalMap?.get(MarketplaceVertical.SAVINGS)?.subtitle ?: it.getString(R.string.offers_lib_savings_vertical_subtitle),
                        insightVerticalMap?.get(MarketplaceVertical.SAVINGS)?.context?.additionalInfo?.formattedSubtitle,
                        insightVerticalMap?.get(MarketplaceVertical.SAVINGS)?.context?.additionalInfo?.modifiers,
                        if(isMpRedesign) ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_savings_vertical) else ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_savings),
                        setupVerticalButtonClickListener(
                            MarketplaceVertical.SAVINGS.name,
                            getSavingsFragment(it, parentViewId, config = configs[MarketplaceVertical.SAVINGS])
                        ),
                        badgeData = getBadgeForVertical(MarketplaceVertical.SAVINGS)
                    )
                )

                // Home loans is added only when ContextUtils.supports reports 100038 for this
                // context. Unlike the other verticals it ignores insights, using a fixed subtitle
                // and no formatted subtitle or modifiers.
                if (ContextUtils.supports(context, 100038)) {
                    val purchaseFragment = getPurchaseFragment()
                    insightVerticalData.put(
                        MarketplaceVertical.HOME_LOANS.name, IconButton(
                            it.getString(R.string.offers_lib_mortgage_vertical),
                            it.getString(R.string.offers_lib_mortgage_vertical_subtitle_v2),
                            null,
                            null,
                            if(isMpRedesign) ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_mortgage_vertical) else ContextCompat.getDrawable(it, R.drawable.offers_lib_ic_mortgage),
                            setupVerticalButtonClickListener(
                                MarketplaceVertical.HOME_LOANS.name, purchaseFragment
                            ),
                            badgeData = getBadgeForVertical(MarketplaceVertical.HOME_LOANS)

                        )
                    )
                }

                // Insurance, student loans and auto loans are built only in the redesigned layout,
                // so the older layout can never show them even if LibraryConfig lists them.
                // Insurance passes a null filter to its fragment.
                if (isMpRedesign) {
                    insightVerticalData.put(
                        MarketplaceVertical.INSURANCE.name, IconButton(
                            it.getString(R.string.offers_lib_insurance_vertical),
                            insightVerticalMap?.get(MarketplaceVertical.INSURANCE)?.subtitle ?: it.getString(R.string.offers_lib_insurance_vertical_subtitle),
                            insightVerticalMap?.get(MarketplaceVertical.INSURANCE)?.context?.additionalInfo?.formattedSubtitle,
                            insightVerticalMap?.get(MarketplaceVertical.INSURANCE)?.context?.additionalInfo?.modifiers,
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.offer_lib_ic_insurance_vertical
                            ),
                            setupVerticalButtonClickListener(
                                MarketplaceVertical.INSURANCE.name, getInsuranceFragment(
                                    it,
                                    parentViewId,
                                    null
                                )
                            ),
                            badgeData = getBadgeForVertical(MarketplaceVertical.INSURANCE)
                        )
                    )
                }

                // Same redesign-only rule as insurance. Student loans takes its config from the
                // configs map.
                if (isMpRedesign) {
                    insightVerticalData.put(
                        MarketplaceVertical.STUDENT_LOANS.name, IconButton(
                            it.getString(R.string.offers_lib_student_loans_vertical),
                            insightVerticalMap?.get(MarketplaceVertical.STUDENT_LOANS)?.subtitle ?: it.getString(R.string.offers_lib_student_loans_vertical_subtitle),
                            insightVerticalMap?.get(MarketplaceVertical.STUDENT_LOANS)?.context?.additionalInfo?.formattedSubtitle,
                            insightVerticalMap?.get(MarketplaceVertical.STUDENT_LOANS)?.context?.additionalInfo?.modifiers,
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.offers_lib_ic_student_loans_vertical
                            ),
                            setupVerticalButtonClickListener(
                                MarketplaceVertical.STUDENT_LOANS.name, getStudentLoansFragment(
                                    it,
                                    parentViewId,
                                    config = configs[MarketplaceVertical.STUDENT_LOANS]
                                )
                            ),
                            badgeData = getBadgeForVertical(MarketplaceVertical.STUDENT_LOANS)
                        )
                    )
                }

                // Auto loans follows the same redesign-only rule and also reads its config from
                // the map.
                if (isMpRedesign) {
                    insightVerticalData.put(
                        MarketplaceVertical.AUTO_LOANS.name, IconButton(
                            it.getString(R.string.offers_lib_auto_loans_vertical),
                            insightVerticalMap?.get(MarketplaceVertical.AUTO_LOANS)?.subtitle ?: it.getString(R.string.offers_lib_auto_loans_vertical_subtitle),
                            insightVerticalMap?.get(MarketplaceVertical.AUTO_LOANS)?.context?.additionalInfo?.formattedSubtitle,
                            insightVerticalMap?.get(MarketplaceVertical.AUTO_LOANS)?.context?.additionalInfo?.modifiers,
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.offers_lib_ic_auto_loans_vertical
                            ),
                            setupVerticalButtonClickListener(
                                MarketplaceVertical.AUTO_LOANS.name, getAutoLoansFragment(
                                    it,
                                    parentViewId,
                                    config = configs[MarketplaceVertical.AUTO_LOANS]
                                )
                            ),
                            badgeData = getBadgeForVertical(MarketplaceVertical.AUTO_LOANS)
                        )
                    )
                }

                // Order and membership come from LibraryConfig.verticals. Each configured name is
                // looked up in the map, and names with no built button are dropped. Example:
                // configured [SAVINGS, HOME_LOANS, CREDIT_CARDS] with 100038 unsupported yields
                // SAVINGS, then CREDIT_CARDS. A button built here whose name is not configured is
                // never shown.
                val verticalsToShow = getCaasVerticals().mapNotNull {
                    insightVerticalData[it]
                }
                // findViewById returns null when the layout has no button_container, and that null
                // is passed on to the layout helpers.
                val buttonBox: LinearLayout? = rootView?.findViewById(R.id.button_container)
                // The helper is chosen by the same snapshot that chose the layout, so the buttons
                // match the inflated container.
                if (isMpRedesign) {
                    OfferLayoutUtils.setupRedesignedVerticalsButtons(
                        it,
                        buttonBox,
                        verticalsToShow
                    )
                } else {
                    OfferLayoutUtils.setupVerticalsButtons(it, buttonBox, verticalsToShow)
                }
            } catch (e: Resources.NotFoundException) {
                Log.e(getTAG(), "Resources.NotFoundException: ${e.message}")
            }
        }
    }

    /**
     * The toolbar flags depend on the layout chosen for this view. Their meaning lies in the
     * inherited updateToolbar.
     */
    override fun onResume() {
        super.onResume()
        if(isMpRedesign) {
            updateToolbar(false, false, true)
        } else {
            updateToolbar(false, true, false)
        }
    }

    /**
     * Restores one fixed toolbar state when the view goes away, whichever layout was shown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        updateToolbar(true, true, false)
    }

    /**
     * Swaps the fragment into parentViewId and pushes the change on the back stack, both tagged
     * with the fragment's simple class name, so back returns to this landing screen. A null
     * fragment, or a fragment with no activity, does nothing.
     */
    private fun openNewFragment(fragment: Fragment?, verticalName: String) {
        if (fragment != null) {
            try {
                val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(parentViewId, fragment, fragment.javaClass.simpleName)
                    ?.addToBackStack(fragment.javaClass.simpleName)
                // The prequal fragment becomes the primary navigation fragment, so back presses
                // reach its child fragment manager first.
                if (fragment is MarketplacePQFragment && fragmentTransaction != null) {
                    fragmentTransaction.setPrimaryNavigationFragment(fragment)
                }
                // commitAllowingStateLoss lets a click that arrives after state was saved still
                // navigate instead of throwing. The transaction may then be lost if the activity
                // is restored.
                fragmentTransaction?.commitAllowingStateLoss()
            } catch (e: IllegalArgumentException) {
                Log.e(getTAG(), "${e.message} opening vertical $verticalName")
                val event = TrackingEvent(EventConstants.EventName.UNINITIALIZED_PARENT_VIEW)
                event.addProp(EventConstants.Prop.VERTICAL, verticalName)
                event.addProp("referral_source", SegmentEvent.referralSource)
                event.addProp(EventConstants.Prop.ERROR_MESSAGE, e)
                EventTracker.trackEvent(context, event)
            }
        }
    }

    /**
     * The fragment is captured when updateUI builds the button, not looked up at click time. For
     * home loans with 100038 supported, each click creates new mortgage flow and purchase flow ids
     * before the screen opens.
     */
    private fun setupVerticalButtonClickListener(
        verticalName: String,
        fragment: Fragment?
    ): View.OnClickListener = View.OnClickListener {
        if (MarketplaceVertical.HOME_LOANS.name == verticalName &&
            ContextUtils.supports(context, 100038)) {
            MortgageUtils.createNewFlowId()
            MortgageUtils.createNewPurchaseFlowId()
        }
        openNewFragment(fragment, verticalName)
    }

    companion object {

        const val PARENT_VIEW_ID_KEY = "offers_frag_parent_view_id_key"
        const val IS_REGISTERED_FOR_CS = "offers_frag_is_registered_for_cs"
        const val LOAD_NO_OFFERS_KEY = "offers_frag_testing_load_no_offers"
        /**
         * Shared by every instance, and created lazily by idlingResource.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        /**
         * Get the list of all verticals that are caas enabled
         * @return List<String> a list of all caas verticals
         */
        private fun getCaasVerticals(): List<String> {
            // Keeps LibraryConfig's order and any duplicates. An empty config list means updateUI
            // shows no buttons and newInstance always returns the landing fragment.
            return LibraryConfig.verticals.map {
                it.name
            }
        }

        private fun getBadgeForVertical(vertical: MarketplaceVertical): MintTextBadgeData? {
            // The first entry with a matching name wins. The result is null when the vertical is
            // not configured or has no badge.
            val config = LibraryConfig.verticals.firstOrNull { it.name == vertical.name }
            return config?.statusBadge
        }

        /**
         * Get the vertical configs for the marketplace verticals
         * @return Map<MarketplaceVertical, OffersConfig>, map of all the configurations for the verticals
         */
        private fun getVerticalConfigs(): Map<MarketplaceVertical, OffersConfig> {
            return getMintVerticalConfigs()
        }

        /**
         * Get a Fragment based on the vertical requested. getLandingFragment() is the default case
         */
        fun newInstance(
            context: Context,
            verticalToOpen: MarketplaceVertical? = null,
            filterToOpen: String? = null,
            isRegisteredForCs: Boolean = false,
            @IdRes parentViewId: Int,
            form: Form? = null,
            isPQNoOffersState: Boolean = false,
            loadNoOffersForTesting: Boolean? = false
        ): Fragment {
            // Built on every call, even when a vertical fragment is returned, because several
            // branches fall back to it.
            val defaultFragment =
                getLandingFragment(parentViewId, isRegisteredForCs, loadNoOffersForTesting)
            // In no-offers test mode the map is empty, so each lookup below passes a null config
            // to the vertical fragment.
            val configs =
                if (loadNoOffersForTesting == true) mutableMapOf() else getVerticalConfigs()
            // Falls back to landing when no vertical is requested, or when the vertical is not
            // among LibraryConfig's names. Example: requesting SAVINGS while only CREDIT_CARDS is
            // configured returns the landing fragment.
            return if (verticalToOpen == null) {
                defaultFragment
            } else if (getCaasVerticals().contains(verticalToOpen.name)) {
                // This when has no else branch, so every MarketplaceVertical constant needs a case
                // here, and a new constant needs a new branch.
                when (verticalToOpen) {
                    MarketplaceVertical.CREDIT_CARDS -> {
                        getCreditCardFragment(
                            context,
                            parentViewId,
                            filterToOpen,
                            isRegisteredForCs,
                            config = configs[MarketplaceVertical.CREDIT_CARDS]
                        )
                    }
                    MarketplaceVertical.PERSONAL_LOANS -> {
                        getPersonalLoansFragment(
                            context,
                            parentViewId,
                            form,
                            configs[MarketplaceVertical.PERSONAL_LOANS],
                            isPQNoOffersState = isPQNoOffersState,
                            isRegisteredForCs = isRegisteredForCs
                        )
                    }
                    MarketplaceVertical.INVESTMENTS -> {
                        getInvestmentsFragment(
                            context,
                            parentViewId,
                            configs[MarketplaceVertical.INVESTMENTS]
                        )
                    }
                    // Same 100038 check as the home-loans button. If it is not supported, the
                    // landing fragment is returned.
                    MarketplaceVertical.HOME_LOANS -> {
                        if(ContextUtils.supports(context, 100038)) {
                            getPurchaseFragment(filterToOpen)
                        } else {
                            defaultFragment
                        }
                    }

                    // These branches read DesignState.isRedesign directly rather than a view
                    // snapshot. In the older design, student loans, auto loans and insurance open
                    // the landing screen instead.
                    MarketplaceVertical.STUDENT_LOANS -> {
                        if (DesignState.isRedesign)
                            getStudentLoansFragment(
                                context,
                                parentViewId,
                                config = configs[MarketplaceVertical.STUDENT_LOANS]
                            )
                        else
                            defaultFragment
                    }
                    MarketplaceVertical.AUTO_LOANS -> {
                        if (DesignState.isRedesign)
                            getAutoLoansFragment(
                                context,
                                parentViewId,
                                config = configs[MarketplaceVertical.AUTO_LOANS]
                            )
                        else
                            defaultFragment
                    }
                    MarketplaceVertical.SAVINGS -> {
                        getSavingsFragment(
                            context,
                            parentViewId,
                            configs[MarketplaceVertical.SAVINGS]
                        )
                    }
                    MarketplaceVertical.INSURANCE -> {
                        if (DesignState.isRedesign) {
                            getInsuranceFragment(context, parentViewId, filterToOpen)
                        } else
                            defaultFragment

                    }
                }

            } else defaultFragment
        }

        /**
         * Packs the container id and flags into arguments that onCreate reads back. Fragment
         * arguments survive system recreation, where plain fields would not. A null
         * loadNoOffersForTesting is stored as false.
         */
        private fun getLandingFragment(
            @IdRes parentViewId: Int,
            isRegisteredForCs: Boolean,
            loadNoOffersForTesting: Boolean?
        ): MarketplaceLandingFragment {
            val fragment = MarketplaceLandingFragment()
            val bundle = Bundle()
            bundle.putInt(PARENT_VIEW_ID_KEY, parentViewId)
            bundle.putBoolean(IS_REGISTERED_FOR_CS, isRegisteredForCs)
            bundle.putBoolean(LOAD_NO_OFFERS_KEY, loadNoOffersForTesting ?: false)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Delegates to DesignState.instance, so the fragment returned follows the active design.
         */
        private fun getCreditCardFragment(
            context: Context,
            @IdRes parentViewId: Int,
            filterToOpen: String? = null,
            isRegisteredForCs: Boolean,
            config: OffersConfig?
        ): Fragment {
            return DesignState.instance
                .getCCVerticalFragment(context, parentViewId, filterToOpen, isRegisteredForCs, config)
        }


        /**
         * First registers the personal-loan configuration with the eventing manager, once, while
         * its key is absent; a null context skips this step.
         * PrequalUtils.loadMarketplacePQFragment then picks either the prequal fragment, which
         * gets only form and config, or the design-state fragment, which gets every argument.
         */
        private fun getPersonalLoansFragment(
            context: Context?,
            @IdRes parentViewId: Int,
            form: Form? = null,
            config: OffersConfig?,
            isPQNoOffersState: Boolean = false,
            isRegisteredForCs: Boolean = false
        ): Fragment {
            if (context != null && AndroidEventingManager.getInstance().androidEventingMap.containsKey(
                    "PersonalLoanConfiguration"
                ).not()
            ) {
                PersonalLoanConfiguration.getInstance(context).configure()
            }
            if (PrequalUtils.loadMarketplacePQFragment(isPQNoOffersState, isRegisteredForCs, context)) {
                return MarketplacePQFragment.newInstance(form, config)
            } else {
                return DesignState.instance.getPLVerticalFragment(context, parentViewId, form, config, isPQNoOffersState, isRegisteredForCs)
            }
        }

        private fun getInvestmentsFragment(
            context: Context,
            @IdRes parentViewId: Int,
            config: OffersConfig?
        ): Fragment {
            return DesignState.instance.getInvVerticalFragment(context, parentViewId, config)
        }

        private fun getSavingsFragment(context: Context?, @IdRes parentViewId: Int, config: OffersConfig?): Fragment {
            return DesignState.instance.getSavingsVerticalFragment(context, parentViewId, config)
        }

        /**
         * Uses the same fragment in every design. Only the callers limit insurance to the
         * redesign.
         */
        private fun getInsuranceFragment(
            context: Context,
            @IdRes parentViewId: Int,
            filterToOpen: String?
        ): EmbeddedWebViewFragment {
            return InsuranceFragment.newInstance(
                context,
                parentViewId,
                filterToOpen
            )
        }

        /**
         * A null context gives a null title. The content type selects student-loans content.
         */
        private fun getStudentLoansFragment(
            context: Context?,
            @IdRes parentViewId: Int,
            config: OffersConfig?
        ): VerticalFragment {
            return VerticalFragment.newInstance(
                parentViewId,
                context?.getString(R.string.offers_lib_student_loans_vertical),
                config = config,
                contentType = OffersTabViewData.TYPE.STUDENT_LOANS_CONTENT
            )
        }

        /**
         * Same construction as student loans, with auto-loans content and title.
         */
        private fun getAutoLoansFragment(
            context: Context?,
            @IdRes parentViewId: Int,
            config: OffersConfig?
        ): VerticalFragment {
            return VerticalFragment.newInstance(
                parentViewId,
                context?.getString(R.string.offers_lib_auto_loans_vertical),
                config = config,
                contentType = OffersTabViewData.TYPE.AUTO_LOANS_CONTENT
            )
        }

        /**
         * Home-loans destination. The filter is forwarded, and it is null on the button path.
         */
        private fun getPurchaseFragment(filterToOpen: String? = null): Fragment {
            return MarketplacePurchaseFragment.newInstance(
                filterToOpen
            )
        }

        /**
         * Created on first access and then reused, so the request begun in onViewCreated and the
         * response marked by the observer hit the same object.
         */
        @get:VisibleForTesting
        val idlingResource: NetworkProcessIdlingResource?
            get() {
                if (mIdlingResource == null) {
                    mIdlingResource = NetworkProcessIdlingResource()
                }
                return mIdlingResource
            }

        /**
         * Called from onViewCreated before insights are requested.
         */
        @VisibleForTesting
        private fun delayTestForRequest() {
            idlingResource?.beginRequest()
        }

        /**
         * Called on each insights delivery, stamped with the current time.
         */
        @VisibleForTesting
        private fun responseReadyForTest() {
            idlingResource?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }

    }
}
