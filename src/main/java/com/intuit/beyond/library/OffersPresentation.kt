/*
 * Acts as the single entry point that hosts use to set up and show offer screens, keeping three
 * pieces of process-wide state: an initialized flag, a preloaded flag and the current marketplace
 * topic subscription. initialize sets up the environment, beaconing, config, design state and
 * database, then sets the flag that every fragment getter and flow opener checks before doing
 * anything. getPreloadedData runs once per session: it downloads insights and subscribes to the
 * marketplace topic, whose CLEAR_CACHE messages empty the offers table. logout resets both flags
 * through clearOffersData and drops the topic subscription, so initialize must run again before
 * any getter is used.
 */
package com.intuit.beyond.library

import android.content.Context
import android.util.Log
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.intuit.appfabric.utils.android.mobileeventscontroller.EventsMetadata
import com.intuit.appfabric.utils.android.mobileeventscontroller.Subscription
import com.intuit.beyond.library.carousel.views.fragments.CarouselOfferFragment
import com.intuit.beyond.library.common.exceptions.NotInitializedException
import com.intuit.beyond.library.common.exceptions.OffersCustomExceptionHandler
import com.intuit.beyond.library.common.interfaces.OnNoOffersLoaded
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.common.models.InsightsConfig
import com.intuit.beyond.library.common.models.MarketplaceMobileEvent
import com.intuit.beyond.library.common.models.OfferType
import com.intuit.beyond.library.common.repositories.InsightsProvider
import com.intuit.beyond.library.common.repositories.OffersProvider
import com.intuit.beyond.library.common.services.BaseService
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.fragments.mercury.BaseDetailsFragment.Companion.start
import com.intuit.beyond.library.common.views.viewutils.FragmentUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.creditScore.views.fragments.CashBackOfferFragment
import com.intuit.beyond.library.creditScore.views.fragments.CreditScoreOfferFragment
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical
import com.intuit.beyond.library.marketplace.viewmodels.VerticalsViewModel
import com.intuit.beyond.library.marketplace.views.fragments.MarketplaceLandingFragment
import com.intuit.beyond.library.prequal.analytics.PersonalLoanConfiguration
import com.intuit.beyond.library.prequal.models.PreQualSmartIds
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.qlmortgage.common.MortgageConfiguration
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.DetailedLog
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.beaconing.MarketplaceBeaconingConfig
import com.lorlemex.beaconing.PremiumConfiguration
import com.lorlemex.beaconing.SCBeaconingConfiguration
import com.lorlemex.shared.appshell.ext.LoggingHelper
import com.lorlemex.util.getTAG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Entry point for presenting offers. The SDK has to be initialized before any other call:
 *
 * 1. Initialize the SDK
 *
 * The initializeForTests() method is meant to be used only for testing purposes.
 */
object OffersPresentation {

    const val offeringId: String = "Intuit.ifs.mint.2"
    /**
     * Topic name passed to IceManagement.subscribeForTopic when the marketplace subscription is
     * made.
     */
    const val topic: String = "mint.marketplace.offer"

    /**
     * Gate for every public getter and flow opener; it is set only at the end of initialize and
     * cleared by clearOffersData and resetForTest.
     */
    private var isInitialized = false
    /**
     * Makes getPreloadedData run once until clearOffersData resets it.
     */
    private var isDataPreloaded = false

    /**
     * Filled asynchronously by the subscription-id callback, so it stays null until that callback
     * fires; it is read for log properties and cleared by unsubscribeMarketplace.
     */
    private var marketplaceSubscription: Subscription? = null

    /**
     * Marks the SDK as initialized without running any of the setup in initialize, so config,
     * design state and database stay unset.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun initializeForTests() {
        isInitialized = true
    }

    /**
     * Clears only the initialized flag; the preloaded flag and the subscription are left as they
     * are.
     */
    fun resetForTest() {
        isInitialized = false
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun getIsInitialized(): Boolean = isInitialized

    /**
     * Repeat calls are no-ops until the flag is cleared. Because the flag is set only after every
     * step succeeds, an exception part way through leaves it false, and the next call reruns the
     * whole sequence from the start.
     */
    fun initialize(context: Context, styleConfigFileName: String? = null) {
        if (isInitialized) {
            return
        }

        // Replaces the default uncaught exception handler for every thread in the process, not
        // only threads owned by this SDK.
        Thread.setDefaultUncaughtExceptionHandler(OffersCustomExceptionHandler(context))

        // Set up the environment to be used on all tracking events and debugging
        val environment = ContextUtils.getEnvironment(context) ?: IdentityEnvironment.PROD
        // Falls back to production when the context yields no environment, and the same value is
        // then shared by tracking and network calls.
        DetailedLog.setEnvironment(environment)

        // Set up the environment on network calls
        BaseService.environment = environment

        // Configure beaconing
        MarketplaceBeaconingConfig.getInstance(context).configure()
        PremiumConfiguration.getInstance(context).configure()
        PersonalLoanConfiguration.getInstance(context).configure()
        MortgageConfiguration.getInstance(context).configure()
        val beaconingConfig = SCBeaconingConfiguration(context)
        beaconingConfig.configure()

        // Only the two config loads fall inside this timing window; beaconing and database setup
        // are not counted.
        val startTime = System.currentTimeMillis()
        LibraryConfig.loadConfig(context)
        StyleConfig.loadConfig(context, styleConfigFileName)
        val endTime = System.currentTimeMillis()
        // Sends the elapsed milliseconds of the config loads as a load-time tracking event.
        trackLoadTime(context, EventConstants.EventName.CAAS_LOAD_TIME, startTime, endTime)
        // getOfferDetailsFragment reads DesignState.instance, which relies on this setup
        // having run.
        DesignState.initDesignState(context)

        // Initialize db
        OffersProvider.initOffersDataBase(context)

        isInitialized = true
    }

    /**
     * Subscribes only when the context supports the given feature id; otherwise nothing is
     * registered and marketplaceSubscription stays null.
     */
    fun iceMarketplaceSubscription(context: Context) {
        if (ContextUtils.supports(context, 100037)) {
            // Handles each message on the topic: it logs the raw payload with the current
            // subscription id, which is null if the id callback has not fired yet, then parses it.
            val iceCallback: (Any?, EventsMetadata?) -> Unit = { data, _ ->
                LoggingHelper.appShellLogInfo(
                    context,
                    "ice_data_received",
                    mutableMapOf(
                        Pair(EventConstants.Prop.DATA, data.toString()),
                        Pair(EventConstants.Prop.ICE_SUBSCRIPTION_ID, marketplaceSubscription?.subscriptionId)
                    )
                )
                try {
                    // A null payload becomes the string "null", which Gson parses to null, so
                    // reading action throws; that and malformed JSON both end in the catch block,
                    // which logs the failure instead of propagating it.
                    val marketplaceEvent = Gson().fromJson(data.toString(), MarketplaceMobileEvent::class.java)
                    // Only this action has an effect; any other action is parsed and ignored.
                    if (marketplaceEvent.action == "CLEAR_CACHE") {
                        clearOffersTableData()
                    }
                } catch (exception: Exception) {
                    LoggingHelper.appShellLogInfo(
                        context,
                        "ice_exception",
                        mutableMapOf(
                            Pair(EventConstants.Prop.ACTION, "data_callback"),
                            Pair("exceptionMessage", exception.fillInStackTrace().message),
                            Pair(EventConstants.Prop.ICE_SUBSCRIPTION_ID, marketplaceSubscription?.subscriptionId)
                        )
                    )
                }
            }
            // Errors from the topic are logged and otherwise ignored; there is no retry or
            // unsubscribe.
            val onError: (Error) -> Unit = { iceError ->
                LoggingHelper.appShellLogInfo(
                    context,
                    "ice_event_error",
                    mutableMapOf(
                        Pair(EventConstants.Prop.ERROR_MESSAGE, "Received ICE error=$iceError")
                    )
                )
            }
            // Stores the subscription so unsubscribeMarketplace can later release it.
            val subscriptionIdCallback: (Subscription) -> Unit = { sub ->
                marketplaceSubscription = sub
            }
            IceManagement.subscribeForTopic(context, topic, iceCallback, onError, subscriptionIdCallback)
        }
    }

    /**
     * The field is cleared before the coroutine starts, so a second call finds null and does
     * nothing. The captured subscription is released on the IO dispatcher, and the caller returns
     * before the release finishes.
     */
    private fun unsubscribeMarketplace(context: Context) {
        marketplaceSubscription?.let {
            marketplaceSubscription = null
            CoroutineScope(Dispatchers.IO).launch {
                IceManagement.unsubscribe(context, it)
            }
        }
    }

    /**
     * Once this has run, later calls do nothing until clearOffersData resets the flag, so insights
     * are not downloaded again and the topic is not subscribed again within a session.
     */
    fun getPreloadedData(context: Context) {
        if (!isDataPreloaded) {
            getInsights(context, VerticalsViewModel.getInsightsConfig())
            iceMarketplaceSubscription(context)
            isDataPreloaded = true
        }
    }

    /**
     * Download Insights
     */
    private fun getInsights(context: Context, config: InsightsConfig?) {
        // The start time is taken before the null check and passed to the download action along
        // with the request.
        val startTime = System.currentTimeMillis()
        // With a null config, no download is started, but getPreloadedData still marks the data as
        // preloaded.
        if (config != null) {
            InsightsProvider.getInsights(context, config, InsightsProvider.OnInsightsDownloadedAction(context, startTime))
        }
    }

    /**
     * Reloads style config without checking the initialized flag, so it can be called before or
     * after initialize.
     */
    fun loadStyleConfig(context: Context, styleConfigFileName: String?) {
        StyleConfig.loadConfig(context, styleConfigFileName)
    }

    /**
     * Builds the embeddable offer view for a host screen, throwing NotInitializedException before
     * initialize has completed.
     */
    @JvmOverloads
    @Throws(NotInitializedException::class)
    fun getOfferFragment(
        offerType: OfferType,
        scrollView: VisibilityScrollView? = null,
        isRegisteredForCs: Boolean = false,
        shouldShowCashBack: Boolean = false,
        yearlySpend: Int = 0,
        rootViewId: Int,
        onNoOffersLoadedListener: OnNoOffersLoaded? = null
    ): Fragment {
        if (!isInitialized) {
            Log.e(getTAG(this), "NotInitializedException thrown")
            throw NotInitializedException()
        }
        // Used as a value, so this when must cover every OfferType, and each branch returns a new
        // fragment.
        return when (offerType) {
            OfferType.CREDIT_SCORE_OFFER_TYPE -> {
                // For credit score offers the cash-back flag picks the fragment: yearlySpend
                // reaches only the cash-back fragment, and isRegisteredForCs and the no-offers
                // listener are not used in either branch.
                if (shouldShowCashBack) {
                    CashBackOfferFragment.newInstance(scrollView, yearlySpend, rootViewId)
                } else {
                    CreditScoreOfferFragment.newInstance(
                        scrollView = scrollView,
                        rootViewId = rootViewId
                    )
                }
            }

            OfferType.SUGGESTED_OFFER_TYPE -> {
                CarouselOfferFragment.newInstance(
                    scrollView = scrollView,
                    isRegisteredForCs = isRegisteredForCs,
                    rootViewId = rootViewId,
                    onNoOffersLoaded = onNoOffersLoadedListener
                )
            }
        }
    }

    /**
     * Starts the personal loan prequal workflow inside the given activity, throwing
     * NotInitializedException before initialize has completed.
     */
    @Throws(NotInitializedException::class)
    fun openPersonalLoanWorkflow(
        context: FragmentActivity,
        scrollView: VisibilityScrollView? = null,
        rootViewId: Int,
        shouldUseMocks: Boolean = false,
        shouldUseNoOfferMocks: Boolean = false,
        childManager: FragmentManager? = null,
        shouldUseWorkflow2Mocks: Boolean = false,
        shouldUseRedesignMocks: Boolean = false
    ) {
        if (!isInitialized) {
            Log.e(getTAG(this), "NotInitializedException thrown")
            throw NotInitializedException()
        }

        // The scroll view is stored on the controller before setup, ahead of getInstance and
        // getNextFragment.
        PreQualController.scrollView = scrollView
        PreQualController.setupInstanceForPL(
            activity = context,
            rootViewId = rootViewId,
            fragmentManager = childManager
        )
        // Mock flags are applied to the instance before getNextFragment moves the workflow
        // forward.
        with(PreQualController.getInstance()) {
            setMocksEnabled(
                shouldUseMocks = shouldUseMocks,
                shouldUseNoOfferMocks = shouldUseNoOfferMocks,
                shouldUseWorkflow2Mocks = shouldUseWorkflow2Mocks,
                shouldUseRedesignMocks = shouldUseRedesignMocks
            )
            getNextFragment()
        }

    }

    /**
     * Jump into the prequal flow
     * @parentViewId : Id of the view container in the Activity that will host the flow
     * @referralSource: Used for segment tracking - identifies where the openPrequalFlow call is coming from
     * @partnerId and @workflowId : Smart ids passed to the prequal flow
     *
     */
    @Throws(NotInitializedException::class)
    fun openPrequalFlow(
        context: FragmentActivity?,
        @IdRes parentViewId: Int,
        referralSource: String,
        partnerId: String,
        workflowId: String
    ) {

        if (!isInitialized) {
            Log.e(getTAG(this), "NotInitializedException thrown")
            throw NotInitializedException()
        }
        // The initialized check runs first, so a null activity after initialization silently does
        // nothing, while the same call before initialization still throws.
        context?.let {
            SegmentEvent.setSource(referralSource)
            FragmentUtils.launchPrequal(
                context = it,
                ids = PreQualSmartIds(partnerId, workflowId),
                rootView = parentViewId
            )
        }
    }

    /**
     * verticalToOpen: shows an specific vertical page instead of the landing page : Optional
     * @isRegisteredForCs: Indicate if the user has Credit Score active in Mint
     */
    @JvmOverloads
    @Throws(NotInitializedException::class)
    fun getOffersMarketplace(
        context: Context,
        isRegisteredForCs: Boolean,
        verticalToOpen: MarketplaceVertical? = null,
        filter: String? = null,
        @IdRes parentViewId: Int,
        referralSource: String,
        loadNoOffersForTesting: Boolean? = false
    ): Fragment {
        if (!isInitialized) {
            Log.e(getTAG(this), "NotInitializedException thrown")
            throw NotInitializedException()
        }
        // The referral source is recorded for tracking before the fragment is built, so events
        // from the marketplace carry it.
        SegmentEvent.setSource(referralSource)
        return MarketplaceLandingFragment.newInstance(
            context,
            verticalToOpen,
            filter,
            isRegisteredForCs,
            parentViewId,
            loadNoOffersForTesting = loadNoOffersForTesting
        )
    }

    /**
     * Returns null when no offer is given, without building a fragment; otherwise the details
     * fragment chosen by the design state is started with the offer, its position and the offer
     * count.
     */
    @Throws(NotInitializedException::class)
    fun getOfferDetailsFragment(
        isRegisteredForCs: Boolean = false,
        offer: BUPOffer? = null,
        index: Int = 0,
        offerFacts: List<Factoid>? = null,
        totalOffers: Int? = null
    ): Fragment? {
        if (!isInitialized) {
            Log.e(getTAG(this), "NotInitializedException thrown")
            throw NotInitializedException()
        }

        return offer?.run {
            // Depends on DesignState having been set up by initialize, which the initialized check
            // above ensures in normal use.
            val fragment = DesignState.instance.getDetailsFragment(true)
            fragment.start(
                offer = this,
                index = index,
                isRegisteredForCs = isRegisteredForCs,
                offerFacts = offerFacts,
                totalOfferNumber = totalOffers
            )
        }
    }

    /**
     * Tears down the Offers Presentation and data. This MUST be called when user logs out so any
     * SDK data still around gets removed and will not be accessible.
     */
    fun clearOffersData(context: Context) {
        // Pending tracking events are flushed before the tables are cleared.
        EventTracker.flushAllEvents(context)
        clearOffersTableData()
        clearInsightsTableData()
        // After this, every fragment getter and flow opener throws until initialize runs again.
        isInitialized = false
        // Lets the next getPreloadedData call download insights and subscribe again. The topic
        // subscription itself is released only by logout.
        isDataPreloaded = false
    }

    /**
     * Clear Offers Table data
     */
    fun clearOffersTableData() {
        // Also runs when a CLEAR_CACHE message arrives on the marketplace topic, in addition to
        // logout.
        OffersProvider.onClearData()
    }

    /**
     * Clear Insights Table data
     */
    fun clearInsightsTableData() {
        InsightsProvider.onClearData()
    }

    /**
     * The elapsed value is endTime minus startTime; for example, a start of 1000 and an end of
     * 1250 give 250.
     */
    private fun trackLoadTime(context: Context, name: String, startTime: Long, endTime: Long) {
        val event = TrackingEvent(name)
        event.addProp(EventConstants.Prop.ELAPSED_TIME, endTime - startTime)
        EventTracker.trackEvent(context, event)
    }

    /**
     * Clears the offers data and unsubscribes from the marketplace topic
     */
    fun logout(context: Context) {
        // Data is cleared and flags reset before the subscription is dropped, and because the
        // unsubscribe runs asynchronously, this method can return while it is still pending.
        clearOffersData(context)
        unsubscribeMarketplace(context)
    }
}
