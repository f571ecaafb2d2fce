/*
 * Holds the offers chosen for comparison and decides which comparison sections apply to them.
 * setCardsToCompareList publishes the list through LiveData and copies it into cards along with
 * the registration flag, using an empty list for null. Every query method reads that snapshot, so
 * until it is called they see no cards and return false. Approval odds are sorted into
 * ApprovalOddState kinds by matching the value CreditCardLayoutUtils returns against the offer's
 * own fields.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.CreditCardLayoutUtils

class CompareCardViewModel : ViewModel() {

    enum class ApprovalOddState{
        VALID,
        RANGE,
        APP_ODD_LINK
    }

    val cardsToCompareList = MutableLiveData<List<BUPOffer>>()

    var cards: List<BUPOffer> = emptyList()

    var isRegisteredForCs = false

    fun setCardsToCompareList(cardsToCompare: List<BUPOffer>?, isRegisteredForCs: Boolean) {
        // Setting value must happen on the main thread. cards is then read back from the LiveData,
        // so a null list becomes empty.
        cardsToCompareList.value = cardsToCompare
        cards = cardsToCompareList.value ?: emptyList()
        this.isRegisteredForCs = isRegisteredForCs
    }

    fun ratesAndFeePresent() = cards.any { !it.ratesAndFees.isNullOrEmpty() }

    fun shouldShowBenefitEstimateSection() =
        cards.any { it.personalization?.estimatedSavingsText?.isNotEmpty() == true }

    // True as soon as two neighbouring cards show a different kind of approval odd
    fun shouldShowApprovalOddTitleForAll(context: Context?): Boolean {
        // Each card is compared only with its neighbour, so lists of zero or one card return
        // false. Example: states VALID, VALID, RANGE return true at the second pair.
        cards.forEachIndexed { i, offer ->
            if (i < cards.size - 1) {
                val nextOffer = cards[i + 1]
                if (!(getApprovalOddState(offer, context, isRegisteredForCs) == getApprovalOddState(
                        nextOffer, context, isRegisteredForCs
                    ))
                ) {
                    return true
                }
            }
        }
        return false
    }

    private fun getApprovalOddState(offer: BUPOffer, context: Context?, isRegisteredForCs: Boolean) : ApprovalOddState {
        val approvalOdd = CreditCardLayoutUtils.getApprovalOdd(
            showApprovalOdds = true,
            isCsRegistered = isRegisteredForCs,
            context,
            offer,
            screenName = SegmentEvent.ScreenName.compare_cards,
            0,
            sender = SegmentEvent.EventSenderName.marketplace)
        val approvalOddValue = approvalOdd?.value
        // The first match wins, so a value equal to both the offer's approval odds and its score
        // range counts as VALID. A value that matches nothing also falls back to VALID.
        return when {
            approvalOddValue == offer.personalization?.approvalOdds -> ApprovalOddState.VALID
            approvalOddValue == offer.recommendedCreditScoreRange -> ApprovalOddState.RANGE
            approvalOddValue == context?.getString(R.string.unlock_approval_odds_heading) -> ApprovalOddState.APP_ODD_LINK
            else -> ApprovalOddState.VALID
        }
    }


}
