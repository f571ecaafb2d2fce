/*
 * Shows a menu of offer verticals and opens the screen for whichever vertical the user picks. The
 * companion object's newInstance chooses between a direct vertical screen and this list, using the
 * host app's offering id and the list of verticals enabled for the app. When the list shows,
 * onCreateView builds one button per enabled vertical, and each button holds a fragment that was
 * created up front. A tap then swaps that fragment into the container whose id is kept in
 * parentViewId. parentViewId and isRegisteredForCs travel in the fragment arguments, so a
 * recreated fragment gets them back in onCreate.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.R
import com.intuit.beyond.library.UnsupportedOfferingException
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.service.InsightsConfig
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.getTAG
import com.intuit.beyond.library.util.OfferUtils

class VerticalsFragment : Fragment() {

    /**
     * Set to the inflated layout in onCreateView, and returned even when setting up the buttons
     * fails.
     */
    private var rootView: View? = null
    /**
     * Passed on to the credit card and personal loan screens. The personal loan screen also uses
     * it to decide whether to show the PQ flow.
     */
    private var isRegisteredForCs: Boolean = false

    /**
     * The id of the container that vertical screens replace. It stays 0 until getVerticalsFragment
     * or the arguments set it.
     */
    @IdRes
    private var parentViewId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each read falls back to the current field value, so a missing key keeps whatever
        // getVerticalsFragment already set.
        arguments?.let { args ->
            isRegisteredForCs = args.getBoolean(ARG_IS_REGISTERED_FOR_CS, isRegisteredForCs)
            parentViewId = args.getInt(ARG_PARENT_VIEW_ID, parentViewId)
        }
    }

    /**
     * Returns the layout even when there is no activity, in which case it has no buttons. An
     * unsupported offering id throws here, because the config lookup sits outside the try.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_verticals, container, false)

        activity?.let { fragmentActivity ->

            (fragmentActivity as? AppCompatActivity)?.supportActionBar?.title = fragmentActivity.getString(R.string.verticals_title)

            // Looked up before the try, so an UnsupportedOfferingException escapes onCreateView
            // instead of being caught below.
            val verticalConfigs = getVerticalConfigsByHostApp(fragmentActivity)
            try {
                // Every vertical's destination fragment is created now, before any tap. Each click
                // listener then reuses the same instance.
                var verticalsMap = mutableMapOf(
                        MarketplaceVertical.CREDIT_CARDS.name to IconButton(fragmentActivity.getString(R.string.credit_card_vertical),
                                fragmentActivity.getDrawable(R.drawable.ic_credit_card),
                                setupVerticalButtonClickListener(MarketplaceVertical.CREDIT_CARDS.name,
                                        getCreditCardFragment(fragmentActivity, parentViewId, null, isRegisteredForCs, verticalConfigs[MarketplaceVertical.CREDIT_CARDS]))),
                        MarketplaceVertical.PERSONAL_LOANS.name to IconButton(fragmentActivity.getString(R.string.personal_loans_vertical),
                                fragmentActivity.getDrawable(R.drawable.ic_loans),
                                setupVerticalButtonClickListener(MarketplaceVertical.PERSONAL_LOANS.name,
                                        getPersonalLoansFragment(fragmentActivity, parentViewId, null, verticalConfigs[MarketplaceVertical.PERSONAL_LOANS],
                                                false, isRegisteredForCs))),
                        MarketplaceVertical.INVESTMENTS.name to IconButton(fragmentActivity.getString(R.string.investments_vertical),
                                fragmentActivity.getDrawable(R.drawable.ic_investments),
                                setupVerticalButtonClickListener(MarketplaceVertical.INVESTMENTS.name,
                                        getInvestmentsFragment(fragmentActivity, parentViewId, verticalConfigs[MarketplaceVertical.INVESTMENTS]))),
                        MarketplaceVertical.STUDENT_LOANS.name to IconButton(fragmentActivity.getString(R.string.student_loans_vertical),
                                fragmentActivity.getDrawable(R.drawable.ic_student_loans),
                                setupVerticalButtonClickListener(MarketplaceVertical.STUDENT_LOANS.name,
                                        getStudentLoansFragment(fragmentActivity, parentViewId, verticalConfigs[MarketplaceVertical.STUDENT_LOANS]))),
                        MarketplaceVertical.SAVINGS.name to IconButton(fragmentActivity.getString(R.string.savings_vertical),
                                fragmentActivity.getDrawable(R.drawable.ic_savings),
                                setupVerticalButtonClickListener(MarketplaceVertical.SAVINGS.name,
                                        getSavingsFragment(fragmentActivity, parentViewId, verticalConfigs[MarketplaceVertical.SAVINGS])))
                )

                // Mortgage gets a button only when this flag is true. A null flags object or a
                // false value leaves it out, and mapNotNull below then drops it.
                if (LibraryConfig.getFlagsForApp()?.showMortgageTab_dev == true) {
                    verticalsMap[MarketplaceVertical.MORTGAGE.name] = IconButton(fragmentActivity.getString(R.string.mortgage_vertical),
                            fragmentActivity.getDrawable(R.drawable.ic_mortgage),
                            setupVerticalButtonClickListener(MarketplaceVertical.MORTGAGE.name,
                                    getMortgageFragment()))
                }

                // we intersect the list of verticals enabled in CaaS with the list of verticals supported by an app
                val verticalButtons =
                        getCaasVerticalsByHostingApp(fragmentActivity).mapNotNull { verticalName -> verticalsMap[verticalName] }

                // container that receives the vertical buttons
                val parentLayout = rootView?.findViewById<LinearLayout>(R.id.button_container)
                // The buttons follow the order of the enabled-verticals list. For example,
                // [SAVINGS, MORTGAGE, CREDIT_CARDS] with the mortgage flag off gives the savings
                // button, then the credit card button.
                OfferUtils.setupVerticalsButtons(activity, parentLayout, verticalButtons)
            } catch (e: Resources.NotFoundException) {
                // This catches resource lookups that fail in getString or getDrawable. In that
                // case the view is still returned, with no buttons added.
                Log.e(this.getTAG(), "Resources.NotFoundException: ${e.message}")
            }
        }

        // Runs whether or not an activity was attached.
        SegmentEvent.setSource("marketplace")
        return rootView
    }

    /**
     * A null fragment is ignored. The fragment's simple class name serves as both the tag and the
     * back stack entry name.
     */
    private fun openNewFragment(fragment: Fragment?, verticalName: String) {
        fragment?.let { nonNullFragment ->
            try {
                // Replace plus addToBackStack lets Back return to this list.
                // commitAllowingStateLoss still commits after the activity state is saved, at the
                // risk of losing the transaction if the activity is restored.
                activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(parentViewId, nonNullFragment, nonNullFragment.javaClass.simpleName)
                        ?.addToBackStack(nonNullFragment.javaClass.simpleName)
                        ?.apply {
                            // A primary navigation fragment gets the first chance at back presses
                            // through its own child fragment manager, so the PQ flow can handle
                            // its inner steps.
                            if (nonNullFragment is MarketplacePQFragment) {
                                setPrimaryNavigationFragment(nonNullFragment)
                            }
                        }
                        ?.commitAllowingStateLoss()
            }  catch (e: IllegalArgumentException) {
                // The fragment library rejects a zero container id with IllegalArgumentException.
                // The error is logged and tracked, tagged with the vertical name, so a
                // parentViewId that was never set shows up in tracking.
                Log.e(this.getTAG(), "${e.message} opening vertical $verticalName")
                val event = TrackingEvent(EventConstants.EventName.UNINITIALIZED_PARENT_VIEW).apply { addProp(EventConstants.Prop.VERTICAL, verticalName)}
                EventTracker.trackEvent(context, event)
            }
        }
    }

    /**
     * The listener captures the fragment built in onCreateView, so every tap on a button opens
     * that same instance.
     */
    private fun setupVerticalButtonClickListener(verticalName: String, fragment: Fragment) = View.OnClickListener {
        openNewFragment(fragment, verticalName)
    }

    companion object {
        /**
         * These argument keys must match the ones onCreate reads.
         */
        private const val ARG_IS_REGISTERED_FOR_CS = "arg_is_registered_for_cs"
        private const val ARG_PARENT_VIEW_ID = "arg_parent_view_id"

        /**
         * return get CaaS verticals by hosting app
         * @return List<String> verticals if ENT exists
         *         default verticals if ENT does not exist
         */
        private fun getCaasVerticalsByHostingApp(context: Context?): List<String> {
            // The fallback to defaultVerticals is the only case that reports an unsupported
            // offering. When the app has its own list, no error is tracked.
            return LibraryConfig.getVerticalsForApp() ?: defaultVerticals
                    .also {
                        UnsupportedOfferingException.trackError(context, OffersPresentation.offeringId)
                    }
        }

        /**
         * returns vertical config by hosting app
         */
        private fun getVerticalConfigsByHostApp(context: Context?): Map<MarketplaceVertical, OffersConfig?> {
            // Only two offering ids are recognized, each with its own config map. Any other id is
            // tracked and then thrown, so callers must run inside a supported host app.
            val offeringId = OffersPresentation.offeringId
            return when (offeringId) {
                "Intuit.ifs.mint.2" -> mintVerticalConfigs
                "Intuit.tax.openplatformnativeapps.turboandroid" -> turboVerticalConfigs
                else -> {
                    UnsupportedOfferingException.trackError(context, offeringId)
                    throw UnsupportedOfferingException(offeringId)
                }
            }
        }

        /**
         * Create a new instance of the marketplace fragment
         *
         * @param verticalToOpen specified vertical that needs to be open when first creating the view
         * @param isRegisteredForCs check if user is registered for CS
         * @return the fragment of the requested vertical, or a new VerticalsFragment
         */
        fun newInstance(context: Context?,
                        verticalToOpen: MarketplaceVertical? = null,
                        filterToOpen: String? = null,
                        isRegisteredForCs: Boolean = false,
                        @IdRes parentViewId: Int,
                        form: Form? = null,
                        isPQNoOffersState: Boolean = false): Fragment {

            // Computed first, so an unsupported offering id throws before any fragment is built,
            // even when no vertical is requested.
            val verticalConfigs = getVerticalConfigsByHostApp(context)

            // A requested vertical opens directly only if it appears in the enabled list.
            // Otherwise, or with no request, the list screen is returned.
            if (verticalToOpen != null) {
                // we only want to open a view for vertical supported by an app
                return if (getCaasVerticalsByHostingApp(context).contains(verticalToOpen.name)) {
                    // The when covers every vertical that has a screen. filterToOpen reaches only
                    // credit cards, and form and isPQNoOffersState reach only personal loans.
                    when (verticalToOpen) {
                        MarketplaceVertical.CREDIT_CARDS ->
                            getCreditCardFragment(context, parentViewId, filterToOpen, isRegisteredForCs, verticalConfigs[MarketplaceVertical.CREDIT_CARDS])
                        MarketplaceVertical.PERSONAL_LOANS ->
                            getPersonalLoansFragment(context, parentViewId, form, verticalConfigs[MarketplaceVertical.PERSONAL_LOANS], isPQNoOffersState, isRegisteredForCs)
                        MarketplaceVertical.INVESTMENTS ->
                            getInvestmentsFragment(context, parentViewId, verticalConfigs[MarketplaceVertical.INVESTMENTS])
                        MarketplaceVertical.STUDENT_LOANS ->
                            getStudentLoansFragment(context, parentViewId, verticalConfigs[MarketplaceVertical.STUDENT_LOANS])
                        // The mortgage screen needs both the enabled list and the dev flag to be
                        // true. With the flag false or unset, the caller gets the list instead.
                        MarketplaceVertical.MORTGAGE -> if (LibraryConfig.getFlagsForApp()?.showMortgageTab_dev == true) {
                            getMortgageFragment()
                        } else {
                            getVerticalsFragment(parentViewId, isRegisteredForCs)
                        }
                        MarketplaceVertical.SAVINGS ->
                            getSavingsFragment(context, parentViewId, verticalConfigs[MarketplaceVertical.SAVINGS])
                    }
                } else {
                    // we don't recognize a vertical for a specified app
                    getVerticalsFragment(parentViewId, isRegisteredForCs)
                }
            } else {
                return getVerticalsFragment(parentViewId, isRegisteredForCs)
            }
        }

        /**
         * The only place parentViewId and isRegisteredForCs are set. They are also kept in the
         * fragment arguments, which onCreate reads back.
         */
        private fun getVerticalsFragment(@IdRes parentViewId: Int, isRegisteredForCs: Boolean): VerticalsFragment {
            // The fields are set directly for immediate use. The same values also go into a new
            // Bundle, since a new fragment has no arguments, so they survive recreation.
            val fragment = VerticalsFragment()
            fragment.isRegisteredForCs = isRegisteredForCs
            fragment.parentViewId = parentViewId
            val args = fragment.arguments ?: Bundle()
            args.putBoolean(ARG_IS_REGISTERED_FOR_CS, isRegisteredForCs)
            args.putInt(ARG_PARENT_VIEW_ID, parentViewId)
            fragment.arguments = args
            return fragment
        }

        private fun getCreditCardFragment(context: Context?,
                                          @IdRes parentViewId: Int,
                                          filterToOpen: String? = null,
                                          isRegisteredForCs: Boolean,
                                          config: OffersConfig?): SpecificVerticalFragment {
            // The insights type and placement id come from the library's global config, not from
            // the caller.
            return SpecificVerticalFragment.newInstance(parentViewId = parentViewId,
                    title = context?.getString(R.string.credit_card_vertical),
                    filterToOpen = filterToOpen,
                    offersConfig = config,
                    noContentViewType = OffersTabViewData.TYPE.CC_CONTENT,
                    isRegisteredForCs = isRegisteredForCs,
                    insightsConfig = InsightsConfig(LibraryConfig.config.placementIds.ccMarketplaceInsightsType, LibraryConfig.config.placementIds.ccMarketplaceInsightsPlacementId))
        }

        private fun getPersonalLoansFragment(context: Context?,
                                             @IdRes parentViewId: Int,
                                             form: Form? = null,
                                             config: OffersConfig?,
                                             isPQNoOffersState: Boolean = false,
                                             isRegisteredForCs: Boolean = false): Fragment {

            // The PQ flow is chosen when not in the no-offers state, when the release flag is true
            // or unset (flags null counts as enabled), and when the user is registered or the
            // offering is not the first one getVerticalConfigsByHostApp recognizes. Example: flags
            // null, not registered, the second offering gives the PQ flow.
            return if (!isPQNoOffersState && LibraryConfig.getFlagsForApp()?.personalLoansPQ_release
                    != false && (isRegisteredForCs || "Intuit.ifs.mint.2" != OffersPresentation.offeringId)) {
                // This branch uses neither parentViewId nor isRegisteredForCs, and it sets no
                // title.
                MarketplacePQFragment.newInstance(form, config)
            } else {
                // This is the fallback offers list. It carries the form but not isRegisteredForCs.
                SpecificVerticalFragment.newInstance(parentViewId = parentViewId,
                        title = context?.getString(R.string.personal_loans_vertical),
                        offersConfig = config,
                        noContentViewType = OffersTabViewData.TYPE.PERSONAL_LOANS_CONTENT,
                        form = form)
            }
        }

        /**
         * Investments, savings and student loans differ only in title and no-content type, and
         * none of them takes a filter or a form.
         */
        private fun getInvestmentsFragment(context: Context?, @IdRes parentViewId: Int, config: OffersConfig?) =
                SpecificVerticalFragment.newInstance(parentViewId = parentViewId,
                        title = context?.getString(R.string.investments_vertical),
                        offersConfig = config,
                        noContentViewType = OffersTabViewData.TYPE.INV_CONTENT)

        private fun getSavingsFragment(context: Context?, @IdRes parentViewId: Int, config: OffersConfig?) =
                SpecificVerticalFragment.newInstance(parentViewId = parentViewId,
                        title = context?.getString(R.string.savings_vertical),
                        offersConfig = config,
                        noContentViewType = OffersTabViewData.TYPE.SAV_CONTENT)

        private fun getStudentLoansFragment(context: Context?, @IdRes parentViewId: Int, config: OffersConfig?) =
                SpecificVerticalFragment.newInstance(parentViewId = parentViewId,
                        title = context?.getString(R.string.student_loans_vertical),
                        offersConfig = config,
                        noContentViewType = OffersTabViewData.TYPE.STUDENT_LOANS_CONTENT)

        /**
         * This takes no config or container id, unlike the other vertical builders.
         */
        private fun getMortgageFragment(): Fragment =
                MarketplaceMortgageFragment.newInstance()
    }
}
