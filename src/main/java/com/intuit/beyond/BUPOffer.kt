package com.intuit.beyond

import com.intuit.beyond.service.Personalization
import java.io.Serializable

/**
 * Every field except hasViewBeenTracked defaults to null, so any subset of fields can be left out.
 * Private fields still count in equals, hashCode and toString. Because insertionId and
 * hasViewBeenTracked are vars and part of equality, changing them alters hashCode, so an offer
 * stored in a hash set or map key can be lost. Java serialization throws NotSerializableException
 * if a non-null personalization is not Serializable.
 */
data class BUPOffer(
    var insertionId: String? = null,
    private val externalId: String? = null,
    val headline: String? = null,
    val description: String? = null,
    val callToActionText: String? = null,
    val imageUrl: String? = null,
    val clickUrl: String? = null,
    val disclosureText: String? = null,
    private val ratesAndFees: String? = null,
    private val cashBackPercentage: String? = null,
    private val trackImpressionUrl: String? = null,
    private val trackAdViewUrl: String? = null,
    private val trackAdDismissUrl: String? = null,
    private val cardOfferType: String? = null,
    private val featuredPartner: Boolean? = null,
    private val offerText: String? = null,
    private val offerType: String? = null,
    private val mintPromotion: String? = null,
    private val whatYouGet: String? = null,
    private val whyMintLikesIt: String? = null,
    private val amountRange: String? = null,
    private val aprRange: String? = null,
    private val ongoingLowerAprValue: String? = null,
    private val ongoingUpperAprValue: String? = null,
    private val introAprRate: String? = null,
    private val introAprPeriods: String? = null,
    private val aprType: String? = null,
    private val balanceTransferRate: String? = null,
    private val balanceTransferPeriods: String? = null,
    private val annualFee: String? = null,
    private val annualFeePeriod: String? = null,
    private val rewardType: String? = null,
    private val personalization: Personalization? = null,
    private val approvalOddsText: String? = null,
    private val balanceTransferPeriodsText: String? = null,
    private val introAprPeriodsText: String? = null,
    private val annualFeeText: String? = null,
    private val creditScoreText: String? = null,
    private val ongoingAprText: String? = null,
    val trackAdLoadData: Map<String, String>? = null,
    val trackAdViewData: Map<String, String>? = null,
    val trackAdClickData: Map<String, String>? = null,
    val trackAdDismissData: Map<String, String>? = null,
    var hasViewBeenTracked : Boolean = false,
    private val filters: List<String>? = null
) : Serializable {
}
