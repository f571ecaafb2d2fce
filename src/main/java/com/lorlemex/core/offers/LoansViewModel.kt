/*
 * Fetches loan ad offers from the BUP offers service for the current identity environment and
 * publishes them as header, offer and footer rows through offersList. buildViewModel builds a
 * config with createBUPConfigForEnv and asks the shared OffersProvider to render ads. The
 * provider's callback posts the wrapped list with postValue, which can be called from any thread.
 * getAdOffer and isEmpty read the latest posted list, so they see nothing until that callback has
 * run. A failed config lookup or a rejected row position is reported as an event through Reporter,
 * and the companion getInstance shares one instance.
 */
package com.lorlemex.core.offers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.content.Context
import com.intuit.beyond.AdsResponse
import com.intuit.beyond.BUPConfig
import com.intuit.beyond.BUPOffer
import com.intuit.beyond.OffersProvider
import com.intuit.beyond.OnAllAdsDownloaded
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

open class LoansViewModel(private var context: Context?) : ViewModel() {

    /**
     * Rows shown by the loans offers tab: null until the first download finishes, and an empty
     * list when there are no offers.
     */
    open val offersList = MutableLiveData<List<OffersTabViewData>>()

    /**
     * Filled from OffersProvider.getInstance() on first read; the private setter leaves outside
     * code read-only access.
     */
    var offersProvider: OffersProvider? = null
        get() {
            if (null == field) {
                field = OffersProvider.getInstance()
            }
            return field
        }
        private set

    /**
     * Does nothing when the environment has no config or the context is null; otherwise the result
     * arrives later in offersList.
     */
    fun buildViewModel() {
        val bupConfig = createBUPConfigForEnv()
        if (bupConfig != null) {
            context?.let { context ->
                offersProvider?.renderAdsFromBUPService(context, bupConfig,
                        OnAllAdsDownloaded { result: AdsResponse? ->
                            val bupOfferList = result?.ads
                            // A null response or null ads list becomes an empty row list here.
                            offersList.postValue(populateOffersViewList(bupOfferList))
                        })
            }
        }
    }

    /**
     * For 3 offers the result has 5 rows: a header, the three offers, then a footer. Null or empty
     * input gives an empty list with no header or footer.
     */
    open fun populateOffersViewList(offersList: List<BUPOffer>?): List<OffersTabViewData> {
        val viewDataList = ArrayList<OffersTabViewData>()
        if (offersList != null && offersList.isNotEmpty()) {
            // 0 = header, 4 = offer, 2 = footer
            viewDataList.add(OffersTabViewData(0))
            offersList.forEach { offer -> viewDataList.add(OffersTabViewData(4, offer)) }
            viewDataList.add(OffersTabViewData(2))
        }
        return viewDataList
    }

    /**
     * Only PROD and E2E produce a config. A null or any other environment falls through the when,
     * is reported, and returns null. Both configs use the same path, the same third id and event
     * name, and a 24-hour cache; they differ only in the first two numeric ids.
     */
    open fun createBUPConfigForEnv(): BUPConfig? {
        val identityEnvironment = getIdentityEnvironment()
        when {
            // This empty branch lets a null environment skip the equality checks and reach the
            // error report below.
            identityEnvironment == null -> {}
            identityEnvironment == IdentityEnvironment.PROD -> {
                val bupConfigProd = BUPConfig("/2693/call", 164045, 829607, 67717, "offers_tab_loans_smart_ad_loaded")
                bupConfigProd.setCacheHours(24)
                return bupConfigProd
            }
            identityEnvironment == IdentityEnvironment.E2E -> {
                val bupConfigE2E = BUPConfig("/2693/call", 216326, 932778, 67717, "offers_tab_loans_smart_ad_loaded")
                bupConfigE2E.setCacheHours(24)
                return bupConfigE2E
            }
        }
        trackConfigCreationError(identityEnvironment)
        return null
    }

    /**
     * The position counts rows of offersList, header included, so the first offer sits at row 1.
     * An unset or empty list, or a position below 0 or at or past the size, is reported and yields
     * null.
     */
    open fun getAdOffer(position: Int): BUPOffer? {
        val value = offersList.value
        if (value == null || value.isEmpty() || position < 0 || value.size <= position) {
            trackNegativePositionError(position)
            return null
        }
        return offersList.value?.get(position)?.offer
    }

    /**
     * Runs for every rejected position, too large as well as negative, and attaches the requested
     * position.
     */
    open fun trackNegativePositionError(position: Int) {
        val event = Event("offers_tab_loans_smart_ad_negative_position")
        event.setShouldReportToIntuitAnalytics(false)
        event.addProp("offers_tab_loans_ad_position", position)
        Reporter.getInstance(context).reportEvent(event)
    }

    /**
     * Reports a null environment as well as an unsupported one, with the offers-tab loan offer as
     * the source.
     */
    fun trackConfigCreationError(environment: IdentityEnvironment?) {
        val event = Event("loans_configCreationError")
        event.addProp("environment", environment)
        event.addProp("source", "offersTabLoanOffer")
        Reporter.getInstance(context).reportEvent(event)
    }

    fun getIdentityEnvironment(): IdentityEnvironment? {
        return MintDelegate.getInstance().environment
    }

    /**
     * Returns null, not false, while offersList has no value yet.
     */
    fun isEmpty() : Boolean?{
        return  offersList.value?.isEmpty()
    }

    companion object {

        /**
         * Volatile, together with the synchronized re-check below, makes concurrent first calls
         * create one instance.
         */
        @Volatile
        private var instance: LoansViewModel? = null

        fun getInstance(context: Context?): LoansViewModel {
            return instance ?: synchronized(this) {
                // Stores the application context when there is one, so the shared instance holds
                // no activity. Later calls ignore their context argument.
                instance ?: LoansViewModel(context?.applicationContext ?: context).also { instance = it }
            }
        }
    }


}
