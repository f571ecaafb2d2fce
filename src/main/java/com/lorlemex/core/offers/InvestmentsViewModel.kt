/*
 * Fetches investment ads for the offers tab and exposes them as LiveData. buildViewModel picks a
 * BUPConfig for the current identity environment and hands it to the shared OffersProvider. When
 * the download callback fires, it posts the wrapped result into offersList, which the fragment
 * observes, and single offers are read back through getAdOffer. Config and position failures are
 * reported as analytics events through Reporter, and getInstance keeps one instance per process.
 */
package com.lorlemex.core.offers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting

import com.intuit.beyond.BUPConfig
import com.intuit.beyond.BUPOffer
import com.intuit.beyond.OffersProvider
import com.intuit.beyond.OnAllAdsDownloaded
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

open class InvestmentsViewModel (private val context: Context?):ViewModel() {

    open val offersList: MutableLiveData<List<OffersTabViewData>> = MutableLiveData<List<OffersTabViewData>>()

    private var offersProvider: OffersProvider? = null

    fun buildViewModel() {
        // With no config for the environment nothing is fetched, and offersList keeps whatever
        // value it already had.
        val bupConf = createBUPConfigForEnv() ?: return
        context?.let {
            getOffersProvider()?.renderAdsFromBUPService(it, bupConf, OnAllAdsDownloaded {
                // postValue may be called from any thread; a null result or null ad list becomes
                // an empty list.
                res -> offersList.postValue(populateOffersViewList(res?.ads))
            })
        }
    }

    @VisibleForTesting
    open fun populateOffersViewList(list: List<BUPOffer>?): List<OffersTabViewData> {
        return mutableListOf<OffersTabViewData>().apply {
            // A non-empty list gets one entry built with 0 before the offers and one built with 2
            // after them, so three offers give five entries; a null or empty list gives an empty
            // result.
            if (!list.isNullOrEmpty()) {
                add(OffersTabViewData(0))
                list.forEach {
                    add(OffersTabViewData(5, it)) }
                add(OffersTabViewData(2))
            }
        }
    }

    @VisibleForTesting
    @Keep
    open fun createBUPConfigForEnv(): BUPConfig? {
        val env = getIdentityEnvironment()
        // Only PROD and E2E get a config, both cached for 24 hours; any other or null environment
        // falls through to the error event and a null return.
        when (env) {
            IdentityEnvironment.PROD -> return BUPConfig("/2693/call",
                    164045,
                    829607,
                    67718,
                    "offers_tab_investment_smart_ad_loaded").apply { setCacheHours(24) }
            IdentityEnvironment.E2E -> return BUPConfig("/2693/call",
                    216326,
                    932778,
                    67718,
                    "offers_tab_investment_smart_ad_loaded").apply { setCacheHours(24) }
            else -> {}
        }

        trackConfigCreationError(env)
        return null
    }

    open fun getAdOffer(position: Int) : BUPOffer? {
        // Valid positions run from 0 to size minus one. With five entries, position 5 or -1
        // returns null and reports the negative-position event, as does any position while the
        // list is empty.
        return if(position >= 0 && !offersList.value.isNullOrEmpty() && offersList.value?.size!!>position) {
            offersList.value?.get(position)?.offer
        } else {
            trackNegativePositionError(position)
            null
        }
    }

    open fun trackNegativePositionError(position: Int) {
        val event = Event("offers_tab_investments_smart_ad_negative_position")
        event.setShouldReportToIntuitAnalytics(false);
        event.addProp("offers_tab_investment_ad_position", position)
        Reporter.getInstance(context).reportEvent(event)
    }

    @VisibleForTesting
    fun trackConfigCreationError(env: IdentityEnvironment?) {
        val event = Event("investments_configCreationError")
        event.addProp("environment", env)
        event.addProp("source", "offersTabLoanOffer")
        Reporter.getInstance(context).reportEvent(event)
    }

    @VisibleForTesting
    fun getIdentityEnvironment(): IdentityEnvironment? {
        return MintDelegate.getInstance().environment
    }

    fun isEmpty(): Boolean? {
        return offersList.value?.isEmpty()
    }

    fun getOffersProvider(): OffersProvider? {
        if (offersProvider == null) {
            offersProvider = OffersProvider.getInstance()
        }
        return offersProvider
    }

    companion object {
        @Volatile private var instance: InvestmentsViewModel? = null

        fun getInstance(context: Context?): InvestmentsViewModel {
            return instance ?: synchronized(this) {
                // Falls back to the given context when it has no application context; once stored,
                // the same instance is returned and later context arguments are ignored.
                instance ?: InvestmentsViewModel(context?.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
