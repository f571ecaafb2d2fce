package com.intuit.beyond.library.common.models

import androidx.annotation.Keep
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.prequal.models.Cta
import com.intuit.beyond.library.prequal.models.OfferTag
import com.intuit.beyond.library.prequal.models.Partner
import com.intuit.beyond.library.prequal.models.Text

/**
 * One offer as the offers service sends it, or as a pre-qualification result is turned into one
 * (isPrequalOffer). Every field defaults to null (flags to false), so any subset may be given.
 * insertionId, viewId and the tracking flags are vars: the views mark an offer as seen or selected.
 */
@Keep
data class BUPOffer(
    var insertionId: String? = null,
    var externalId: String? = null,
    var id: String? = null,
    var type: String? = null,
    var headline: String? = null,
    var description: String? = null,
    var callToActionText: String? = null,
    var imageUrl: String? = null,
    var clickUrl: String? = null,
    var partnerRedirectUrl: String? = null,
    var disclosureText: String? = null,
    var ratesAndFees: String? = null,
    var cashBackPercentage: String? = null,
    var featuredPartner: String? = null,
    var offerText: String? = null,
    var offerType: String? = null,
    var amountRange: String? = null,
    var aprRange: String? = null,
    var ongoingLowerAprValue: String? = null,
    var ongoingUpperAprValue: String? = null,
    var ongoingAprText: String? = null,
    var introAprRate: String? = null,
    var introAprPeriods: String? = null,
    var introAprPeriodsText: String? = null,
    var aprType: String? = null,
    var balanceTransferRate: String? = null,
    var balanceTransferPeriods: String? = null,
    var balanceTransferPeriodsText: String? = null,
    var annualFee: String? = null,
    var annualFeeText: String? = null,
    var annualFeePeriod: String? = null,
    var filterNoAnnualFee: String? = null,
    var filterSignUpBonus: String? = null,
    var filterNoForeignTransactionFee: String? = null,
    var boxOneTitle: String? = null,
    var boxOneText: String? = null,
    var boxOneInfo: String? = null,
    var boxTwoTitle: String? = null,
    var boxTwoText: String? = null,
    var boxTwoInfo: String? = null,
    var boxThreeTitle: String? = null,
    var boxThreeText: String? = null,
    var boxThreeInfo: String? = null,
    var boxFourTitle: String? = null,
    var boxFourText: String? = null,
    var boxFourInfo: String? = null,
    var approvalOddsText: String? = null,
    var recommendedCreditScoreRange: String? = null,
    var isOptedOutOfApprovalOdds: Boolean? = null,
    var benefitEstimatesDisclaimer: String? = null,
    var compareWelcomeBonus: String? = null,
    var compareRewardsRate: String? = null,
    var compareIntroAprText: String? = null,
    var specialOffer: OfferTag? = null,
    var specialOfferText: String? = null,
    var specialOfferTextTooltip: String? = null,
    var personalization: Personalization? = null,
    var filters: List<String>? = null,
    var trackAdLoadData: Map<String, String>? = null,
    var trackAdViewData: Map<String, String>? = null,
    var trackAdClickData: Map<String, String>? = null,
    var trackAdDismissData: Map<String, String>? = null,
    var isNative: Boolean = false,
    var isCenterAligned: Boolean? = null,
    var isNotDismissible: Boolean = false,
    var isSelectedForCompareCards: Boolean = false,
    var viewId: String? = null,
    override var hasViewBeenTracked: Boolean = false,
    override var vertical: OfferVertical? = null,
    // pre-qualification results
    var title: String? = null,
    var ctaText: String? = null,
    var firstBenefit: String? = null,
    var secondBenefit: String? = null,
    var thirdBenefit: String? = null,
    var externalRedirectUrl: String? = null,
    var shouldHydrateUrl: Boolean = false,
    var offerTag: OfferTag? = null,
    var advertiserDisclosureText: String? = null,
    var messages: List<Text>? = null,
    var partner: Partner? = null,
    var cta: Cta? = null,
    var monthlyPayment: Float? = null,
    var apr: Float? = null,
    var loanTenor: Int? = null,
    var loanAmount: Float? = null,
    var hasBeenTracked: Boolean = false,
    var isPrequalOffer: Boolean = false
) : UserContent() {

    /**
     * The filter tags (e.g. "Student", "Travel") this offer is listed under.
     */
    val availableFilters: List<String>?
        get() = filters
}
