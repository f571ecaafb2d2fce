/*
 * Builds a filter list for each offer and selects offers by insertion id; both functions key
 * offers on insertionId.
 */
package com.intuit.beyond.library.common.utils

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.FilterObject
import com.intuit.beyond.library.common.models.OfferFiltersList
import com.intuit.beyond.library.common.models.OfferIdFilterObject

object GuidedFlowUtils {

    fun formatOfferFilterList(offers: List<BUPOffer>): OfferFiltersList {
        return OfferFiltersList(
            offers.mapNotNull { offer ->
                offer.insertionId?.let {
                    OfferIdFilterObject(
                        it,
                        offer.availableFilters?.map {
                            FilterObject(it)
                        } ?: listOf()
                    )
                }
            }
        )
    }

    fun getOffersFromInsertionsIds(idList: List<String>, offerList: List<BUPOffer>): List<BUPOffer> {
        val result = mutableListOf<BUPOffer>()
        // Keeps the order and duplicates of offerList. An offer with a null insertionId never
        // matches, since idList holds only non-null strings.
        offerList.forEach { offer ->
            if (idList.any { it == offer.insertionId }) {
                result.add(offer)
            }
        }
        return result.toMutableList()
    }
}
