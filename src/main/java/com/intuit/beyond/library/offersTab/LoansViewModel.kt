package com.intuit.beyond.library.offersTab

import android.content.Context
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.offersTab.OffersTabViewData.TYPE
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

class LoansViewModel : BaseOfferViewModel() {
    override fun getConfig(context: Context?): OffersConfig? {
        // With no site for the app id there is no config, and null is returned.
        val site = getSiteForAppId(context)
        return site?.let {
            OffersConfig(
                site,
                LibraryConfig.config.placementIds?.offersTabPageId,
                formatId
            )
        }
    }

    companion object {
        const val formatId: String = "67717"

        /**
         * Volatile plus the second null check inside the lock make racing threads share one
         * instance rather than each creating its own.
         */
        @Volatile
        private var instance: LoansViewModel? = null

        fun getInstance(): LoansViewModel {
            return instance ?: synchronized(this) {
                instance ?: LoansViewModel().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Populate partner loan list
     *
     * @param form
     */
    fun populateViewList(form: Form? = null): List<OffersTabViewData> {

        // Stays empty when there are no offers, so the adapter shows zero rows.
        val viewDataItems: ArrayList<OffersTabViewData> = ArrayList()

        if (!hasNoOffers()) {
            // Add PQ related views only if form is not null
            form?.let {
                // Row order is prequal text, heads-up, header, ads, footer. LoansAdapter derives
                // each ad's index from this order.
                viewDataItems.add(OffersTabViewData(TYPE.PQ_NO_OFFER_TEXT))
                if (shouldShowHeadsUp(it)) viewDataItems.add(OffersTabViewData(TYPE.PQ_NO_OFFER_HEADSUP))
            }
            viewDataItems.add(OffersTabViewData(TYPE.HEADER))
            // With null ads only the header and footer are added.
            offers?.ads?.forEach { offer ->
                viewDataItems.add(OffersTabViewData(TYPE.CONTENT, offer))
            }
            viewDataItems.add(OffersTabViewData(TYPE.FOOTER))
        }

        return viewDataItems
    }

    /**
     * Check if we should show heads up message below the PQ no offer message, i.e. when the form has a tip message.
     *
     * @param form
     */
    fun shouldShowHeadsUp(form: Form? = null) = !form?.tip?.text?.value.isNullOrBlank()

}
