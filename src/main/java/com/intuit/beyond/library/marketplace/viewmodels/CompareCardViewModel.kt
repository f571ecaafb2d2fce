/*
 * Keeps the offers chosen for comparison and answers questions the compare screen asks about them.
 * setCardsToCompareList has to run first, because it fills the LiveData, the plain cards list and
 * the registration flag that every check reads. Each check walks cards and returns true at the
 * first offer with rates and fees or savings text, or at the first neighbouring pair with
 * different approval-odds states.
 */
package com.intuit.beyond.library.marketplace.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.tracking.utils.BeaconingFeature

/**
 * Data Manager class for card compare cards details
 *
 * @constructor Create empty Compare cards view model
 */
class CompareCardViewModel : ViewModel() {
    val cardsToCompareList: MutableLiveData<List<BUPOffer>> = MutableLiveData()
    var cards: List<BUPOffer> = listOf()
    var isRegisteredForCs: Boolean = false

    /**
     * To set consumer selected cards data
     *
     * @param cardsToCompare cards chosen for comparison; ignored when null
     */
    fun setCardsToCompareList(cardsToCompare: List<BUPOffer>?, isRegisteredForCs: Boolean) {
        // A null list leaves the previous cards and registration flag untouched.
        cardsToCompare?.let {
            // MutableLiveData.value must be set on the main thread; cards then holds the same list
            // for direct reads.
            cardsToCompareList.value = cardsToCompare
            cards = cardsToCompareList.value as List<BUPOffer>
            this.isRegisteredForCs = isRegisteredForCs
        }
    }

    /**
     * To check rates and fee present or not on any compare card.
     *
     * @return true if present for at least one.
     */
    fun ratesAndFeePresent(): Boolean {
        cards.forEach {
            if (!it.ratesAndFees.isNullOrEmpty()) return true
        }
        return false
    }

    fun shouldShowBenefitEstimateSection(): Boolean {
        cards.forEach {
            val savingsText = it.personalization?.estimatedSavingsText
            if (!savingsText.isNullOrEmpty()) return true
        }
        return false
    }

    /**
     * Compares each offer with the next one: states VALID, VALID, RANGE differ at the second pair,
     * so this returns true, while zero or one card returns false.
     */
    fun shouldShowApprovalOddTitleForAll(context: Context?): Boolean {
        for (i in cards.indices) {
            if (i<cards.size - 1){
                val offer1 = cards[i]
                val offer2 = cards[i + 1]
                if(getApprovalOddState(offer1, context, isRegisteredForCs) != getApprovalOddState(offer2, context, isRegisteredForCs)){
                    return true
                }
            }
        }
        return false
    }

    private fun getApprovalOddState(offer: BUPOffer, context: Context?, isRegisteredForCs: Boolean): ApprovalOddState {
        val desiredSectionFact= OfferUtils.getApprovalOddsFact(true, isRegisteredForCs, context, offer, index = 0, beaconingFeature = BeaconingFeature.COMPARE_CARDS, totalOffers = cards.size)

        // Checks run in this order, so a fact value matching both approval odds and the score
        // range yields VALID, and a null fact with null approval odds also compares equal and
        // yields VALID.
        return if(desiredSectionFact?.value == offer.personalization?.approvalOdds){
            ApprovalOddState.VALID
        }
        else if(desiredSectionFact?.value == offer.recommendedCreditScoreRange){
            ApprovalOddState.RANGE
        }
        else if(desiredSectionFact?.value == context?.getString(R.string.offers_lib_unlock_approval_odds_heading)){
            ApprovalOddState.APP_ODD_LINK
        }
        else{
            // defaults to valid state
            ApprovalOddState.VALID
        }
    }

    enum class ApprovalOddState{
        VALID,RANGE,APP_ODD_LINK
    }
}
