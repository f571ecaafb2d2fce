package com.intuit.beyond

import com.intuit.beyond.service.Personalization
import java.io.Serializable

/**
 * Every field except hasViewBeenTracked defaults to null, so any subset of fields can be left out.
 * Because insertionId and
 * hasViewBeenTracked are vars and part of equality, changing them alters hashCode, so an offer
 * stored in a hash set or map key can be lost. Java serialization throws NotSerializableException
 * if a non-null personalization is not Serializable.
 */
data class BUPOffer(
    var insertionId: String? = null,
    val externalId: String? = null,
    val headline: String? = null,
    val description: String? = null,
    val callToActionText: String? = null,
    val imageUrl: String? = null,
    val clickUrl: String? = null,
    val disclosureText: String? = null,
    val ratesAndFees: String? = null,
    val cashBackPercentage: String? = null,
    val trackImpressionUrl: String? = null,
    val trackAdViewUrl: String? = null,
    val trackAdDismissUrl: String? = null,
    val cardOfferType: String? = null,
    val featuredPartner: Boolean? = null,
    val offerText: String? = null,
    val offerType: String? = null,
    val mintPromotion: String? = null,
    val whatYouGet: String? = null,
    val whyMintLikesIt: String? = null,
    val amountRange: String? = null,
    val aprRange: String? = null,
    val ongoingLowerAprValue: String? = null,
    val ongoingUpperAprValue: String? = null,
    val introAprRate: String? = null,
    val introAprPeriods: String? = null,
    val aprType: String? = null,
    val balanceTransferRate: String? = null,
    val balanceTransferPeriods: String? = null,
    val annualFee: String? = null,
    val annualFeePeriod: String? = null,
    val rewardType: String? = null,
    val personalization: Personalization? = null,
    val approvalOddsText: String? = null,
    val balanceTransferPeriodsText: String? = null,
    val introAprPeriodsText: String? = null,
    val annualFeeText: String? = null,
    val creditScoreText: String? = null,
    val ongoingAprText: String? = null,
    val trackAdLoadData: Map<String, String>? = null,
    val trackAdViewData: Map<String, String>? = null,
    val trackAdClickData: Map<String, String>? = null,
    val trackAdDismissData: Map<String, String>? = null,
    var hasViewBeenTracked : Boolean = false,
    val filters: List<String>? = null
) : Serializable {
}
