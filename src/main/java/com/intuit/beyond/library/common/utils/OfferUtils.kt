/*
 * Builds the display pieces for offer cards: approval-odds icons and checks, lists of Factoid
 * label/value pairs for loan, credit card and benefit-box sections, bullet views inflated into a
 * LinearLayout, and small spannable or count strings. Most functions read BUPOffer fields and
 * resolve labels through the given Context, which may be null, leaving those labels null.
 * getBenefitBoxesFacts combines getBenefitEstimateFact, or getDefaultBenefitBoxes when that yields
 * null, with getApprovalOddsFact. That function's unlock branch passes
 * setupApprovalOddsClickHandler in a trailing lambda. Color parse failures and info dialogs are
 * reported through EventTracker, and the object holds no state beyond its constants.
 */
package com.intuit.beyond.library.common.utils

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.interfaces.OnAppAction
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.models.UserContentData
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.lorlemex.util.ui.FormattedTextView

import java.util.Locale

object OfferUtils {

  /**
   * Lowercase rating names, matched against lowercased input by both icon adapters and
   * isValidApprovalOdds, so "Very Good" matches VERY_GOOD.
   */
  const val EXCELLENT = "excellent"
  const val VERY_GOOD = "very good"
  const val GOOD = "good"
  const val FAIR = "fair"
  const val POOR = "poor"

  @VisibleForTesting
  fun trackColorParsingError(colorString: String?) {
    val event = TrackingEvent(EventConstants.EventName.COLOR_PARSING_ERROR)
    // Both null and "" are reported as "emptyColorString"; a whitespace-only string is sent as is,
    // because ifEmpty checks only length.
    event.addProp(EventConstants.Prop.VALUE, colorString.orEmpty().ifEmpty { "emptyColorString" })
    EventTracker.trackEvent(null, event)
  }

  @JvmStatic
  fun parseColor(colorString: String?): Int {
    // Any exception is caught, whether the string is null or malformed (such as "#12"), so callers
    // always get a usable color int.
    try {
      return Color.parseColor(colorString)
    } catch (e: Exception) {
      trackColorParsingError(colorString)
      // Unparseable colors fall back to black after the failure is tracked.
      return Color.BLACK
    }
  }

  @BindingAdapter("set_icon")
  @JvmStatic
  fun setApprovalOddsIcon(view: ImageView, approvalOdds: String?) {
    // Null or unrecognised ratings fall through to the poor icon, so "Excellent" gives
    // ic_excellent_odds and "unknown" gives ic_poor_odds.
    val approvalOddsIcon = when (approvalOdds?.lowercase(Locale.getDefault())) {
      EXCELLENT -> R.drawable.ic_excellent_odds
      VERY_GOOD -> R.drawable.ic_very_good_odds
      GOOD -> R.drawable.ic_good_odds
      FAIR -> R.drawable.ic_fair_odds
      else -> R.drawable.ic_poor_odds
    }
    view.setImageResource(approvalOddsIcon)
  }

  @BindingAdapter("set_redesign_icon")
  @JvmStatic
  fun setApprovalOddsRedesignIcon(view: ImageView, approvalOdds: String?) {
    // Same mapping as setApprovalOddsIcon, but to the redesign drawables; keep both whens in step
    // when ratings change.
    val approvalOddsIcon = when (approvalOdds?.lowercase(Locale.getDefault())) {
      EXCELLENT -> R.drawable.ic_excellent_odds_redesign
      VERY_GOOD -> R.drawable.ic_very_good_odds_redesign
      GOOD -> R.drawable.ic_good_odds_redesign
      FAIR -> R.drawable.ic_fair_odds_redesign
      else -> R.drawable.ic_poor_odds_redesign
    }
    view.setImageResource(approvalOddsIcon)
  }

  @JvmStatic
  fun createApprovalOddsText(context: Context?): SpannableString {
    context?.let {
      val freeCreditScore = context.getString(R.string.offers_lib_approval_odds_free_credit_score)
      val nullApprovalOdds = SpannableString(context.getString(R.string.offers_lib_approval_odds_null_state))
      // Locates the free-credit-score phrase inside the null-state message so that only that
      // substring is colored teal.
      val index = nullApprovalOdds.toString().indexOf(freeCreditScore)
      nullApprovalOdds.setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.offers_lib_teal_blue)), index, index + freeCreditScore.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
      return nullApprovalOdds
    }
    // Without a context no strings can be resolved, so an empty spannable is returned.
    return SpannableString("")
  }

  @JvmStatic
  fun isValidApprovalOdds(approvalOdds: String?): Boolean {
    // A null rating lowercases to null, which is not in the list, so it returns false.
    return approvalOdds?.lowercase(Locale.getDefault()) in listOf(
      EXCELLENT, VERY_GOOD, GOOD, FAIR, POOR
    )
  }

  fun getLoanOfferFacts(context: Context, offer: BUPOffer): List<Factoid> {
    // Blank or null ranges show the not-applicable default text; the result is always two facts,
    // amount first and then APR.
    val amount = if (offer.amountRange.isNullOrBlank())
      context.getString(R.string.offers_lib_offer_not_applicable_default) else
      offer.amountRange
    val apr = if (offer.aprRange.isNullOrBlank())
      context.getString(R.string.offers_lib_offer_not_applicable_default) else
      offer.aprRange

    return listOf(
      Factoid(context.getString(R.string.offers_lib_loan_amount_label), amount),
      Factoid(context.getString(R.string.offers_lib_loan_apr_label), apr)
    )
  }

  @JvmStatic
  fun getCreditCardOfferFacts(context: Context, offer: BUPOffer): List<Factoid> {
    // Each label is assigned exactly once in an if/else below: the plain label when no period text
    // exists, otherwise a label with the period formatted in.
    val purchasePeriodRate: String?
    val balanceTransferPeriodRate: String?
    val regularApr: String?

    val purchaseApr = RatesAndFeesUtils.formatAprPeriod(context, offer.introAprPeriods)
    if (purchaseApr.isNullOrBlank()) {
      purchasePeriodRate = context.getString(R.string.offers_lib_purchase_intro_apr)
    } else { purchasePeriodRate = context.getString(R.string.offers_lib_purchase_intro_apr_with_duration, purchaseApr) }
    val purchaseIntroApr = RatesAndFeesUtils.formatAprTextRate(offer.introAprPeriodsText, offer.introAprRate)
    val balanceTransferApr = RatesAndFeesUtils.formatAprPeriod(context, offer.balanceTransferPeriods)
    if (balanceTransferApr.isNullOrBlank()) {
      balanceTransferPeriodRate = context.getString(R.string.offers_lib_bt_intro_apr)
    } else { balanceTransferPeriodRate = context.getString(R.string.offers_lib_balance_transfer_intro_apr_with_duration, balanceTransferApr) }
    val balanceTransferIntroApr = RatesAndFeesUtils.formatAprTextRate(offer.balanceTransferPeriodsText, offer.balanceTransferRate)
    // Upper-cases only the first character, e.g. "variable" becomes "Variable" before being
    // inserted into the regular APR label.
    val aprType = offer.aprType?.capitalize()
    if (aprType.isNullOrBlank()) {
      regularApr = context.getString(R.string.offers_lib_regular_apr)
    } else { regularApr = context.getString(R.string.offers_lib_regular_apr_with_type, aprType) }
    // Preset ongoing APR text wins even if it is blank; the lower/upper range is formatted only
    // when that text is null.
    val regularAprValue = offer.ongoingAprText ?: RatesAndFeesUtils.formatAprRangeText(context, offer.ongoingLowerAprValue, offer.ongoingUpperAprValue)
    val annualFeeLabel = context.getString(R.string.offers_lib_annual_fee)
    val annualFeeValue = RatesAndFeesUtils.formatAnnualFee(offer)

    val regularAprFactoid = Factoid(regularApr, regularAprValue)
    val purchaseFactoid = Factoid(purchasePeriodRate, purchaseIntroApr)
    val balanceTransferFactoid = Factoid(balanceTransferPeriodRate, balanceTransferIntroApr)
    val feeFactoid = Factoid(annualFeeLabel, annualFeeValue)

    val facts = mutableListOf<Factoid>()
    // Order is fixed as regular APR, purchase, balance transfer, then fee. The fee fact is always
    // built but is added only when the offer has an annual fee.
    if (RatesAndFeesUtils.hasAnnualFee(offer)) {
      facts.addAll(listOf(regularAprFactoid, purchaseFactoid, balanceTransferFactoid, feeFactoid))
    } else {
      facts.addAll(listOf(regularAprFactoid, purchaseFactoid, balanceTransferFactoid))
    }

    return facts
  }

  fun getApprovalOddsFact(
    isCompareCard: Boolean,
    isRegisteredForCs: Boolean,
    context: Context?,
    offer: BUPOffer,
    index: Int,
    isCarousel: Boolean = false,
    beaconingFeature: BeaconingFeature,
    totalOffers: Int?
  ): Factoid? {

    // Branches are tried in order. A valid odds rating is shown even to unregistered users. Next
    // comes the unlock prompt, offered when the user has not opted out (null counts as not opted
    // out), is not registered and is not in a carousel. Then the recommended score range is used,
    // and null is returned when none of these apply.
    return when {
      isValidApprovalOdds(offer.personalization?.approvalOdds) -> {
        Factoid(
          context?.getString(R.string.offers_lib_offers_tab_approval_odds_heading),
          offer.personalization?.approvalOdds,
          offer.approvalOddsText
        )
      }
      offer.isOptedOutOfApprovalOdds != true && !isRegisteredForCs && !isCarousel -> {
        Factoid(
          context?.getString(R.string.offers_lib_offers_tab_approval_odds_heading),
          context?.getString(R.string.offers_lib_unlock_approval_odds_heading),
          LibraryConfig.config.strings.unlockAoTooltipText,
          DesignState.instance.enabledButtonColor
        ) {
          setupApprovalOddsClickHandler(context, offer, index, beaconingFeature, totalOffers)
        }
      }
      !offer.recommendedCreditScoreRange.isNullOrBlank() -> {
        // isCompareCard only changes the label for the credit score range, not which branch is
        // chosen.
        val creditScoreRangeLabel = if (isCompareCard) { context?.getString(R.string.offers_lib_credit_score_range) } else { context?.getString(R.string.offers_lib_offers_tab_recommended_cs_heading) }
        Factoid(
          creditScoreRangeLabel,
          offer.recommendedCreditScoreRange,
          LibraryConfig.config.strings.recommendedCsTooltipText
        )
      }
      else -> null
    }
  }

  @JvmStatic
  fun setupApprovalOddsClickHandler(
    context: Context?,
    offer: BUPOffer,
    index: Int,
    beaconingFeature: BeaconingFeature,
    totalOffers: Int?
  ) {
    // The engage beacon is sent as a credit-card link with the unlock heading as its text, even
    // when context is null; only the app-action call below needs a context.
    beaconEvent(
      context,
      offer,
      beaconingFeature,
      TrackEvent.TYPE.engage,
      index,
      totalOffers,
      SegmentEvent.VerticalName.credit_cards,
      SegmentEvent.UiObject.link,
      context?.getString(R.string.offers_lib_unlock_approval_odds_heading)
    )
    context?.let {
      ContextUtils.createOnAppActionListener(it, OnAppAction.ActionType.CreditScoreReg)
    }
  }

  fun getBenefitBoxesFacts(
    context: Context?,
    offer: BUPOffer,
    isRegisteredForCs: Boolean,
    index: Int,
    isCarousel: Boolean = false,
    totalOffers: Int?
  ): List<Factoid> {
    val facts = mutableListOf<Factoid>()

    // An estimate fact replaces the default boxes entirely. The run block executes only when
    // getBenefitEstimateFact returns null, because facts.add never yields null.
    getBenefitEstimateFact(context, offer)?.let {
      facts.add(it)
    } ?: run {
      facts.addAll(getDefaultBenefitBoxes(offer))
    }

    // Compare-card mode is always false here; the beaconing feature is CAROUSEL or MARKETPLACE
    // according to isCarousel.
    getApprovalOddsFact(false, isRegisteredForCs, context, offer, index, isCarousel, if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE, totalOffers)?.let {
      facts.add(it)
    }

    return facts
  }

  fun getBenefitEstimateFact(context: Context?, offer: BUPOffer): Factoid? {
    // Returns null when personalization or the savings text is missing or blank, which makes
    // callers fall back to default boxes.
    offer.personalization?.estimatedSavingsText?.takeIf {
      !it.isBlank()
    } ?: return null

    return Factoid(
      context?.getString(R.string.offers_lib_benefit_estimate_label),
      offer.personalization?.estimatedSavingsText,
      offer.benefitEstimatesDisclaimer,
      DesignState.instance.benefitEstimateTextColor
    )
  }

  @JvmStatic
  fun getDefaultBenefitBoxes(offer: UserContent): List<Factoid> {
    val facts = mutableListOf<Factoid>()
    (offer as? BUPOffer)?.apply {

      if (!boxOneTitle.isNullOrBlank() && !boxOneText.isNullOrBlank()) {
        facts.add(Factoid(boxOneTitle, boxOneText, boxOneInfo))
      }
      if (!boxTwoTitle.isNullOrBlank() && !boxTwoText.isNullOrBlank()) {
        facts.add(Factoid(boxTwoTitle, boxTwoText, boxTwoInfo))
      }
      if (!boxThreeTitle.isNullOrBlank() && !boxThreeText.isNullOrBlank()) {
        facts.add(Factoid(boxThreeTitle, boxThreeText, boxThreeInfo))
      }
      if (!boxFourTitle.isNullOrBlank() && !boxFourText.isNullOrBlank()) {
        facts.add(Factoid(boxFourTitle, boxFourText, boxFourInfo))
      }
    }
    return facts
  }

  @JvmStatic
  fun setupOfferBullets(
    context: Context?,
    container: LinearLayout?,
    offerText: String?,
    textSize: Float? = null,
    @ColorRes textColor: Int? = null,
    maxToShow: Int? = null
  ) {
    container?.removeAllViews()
    // Splits only on CRLF, so text separated by a bare "\n" stays one bullet. Blank lines are
    // dropped before the limit applies: "A\r\n\r\nB\r\nC" with maxToShow 2 gives A and B.
    var bullets = offerText?.split("\r\n")?.filterNot { it.isBlank() }
    bullets = maxToShow?.let {
      bullets?.take(it)
    } ?: bullets

    // The final flag is false only for the last bullet in the list.
    bullets?.forEachIndexed { index, bullet ->
      OfferLayoutUtils.addOfferBullet(context, container, bullet, textSize, textColor, index < bullets.size - 1)
    }
  }

  @JvmStatic
  fun shouldShowFullDetailsLink(offer: BUPOffer?): Boolean {
    val hasDescription = offer?.description.isNullOrBlank().not()
    val hasOfferText = offer?.offerText.isNullOrBlank().not()
    val bullets = offer?.offerText?.split("\r\n")?.filterNot { it.isBlank() }

    // Requires offer text, plus either a description or more than three bullets: four bullets
    // without a description give true, three give false.
    return hasOfferText && (hasDescription || (bullets?.size ?: 0) > 3)
  }

  @JvmStatic
  fun shouldShowOfferBullets(userContentData: UserContentData?): Boolean {
    // True only when bullet text exists and the description is present but blank; a null
    // description gives false.
    return (userContentData?.bulletText.isNullOrBlank().not() && userContentData?.description?.isBlank() == true)
  }

  @JvmStatic
  fun shouldShowTermsAndFeesText(isCarouselOrCompareCard: Boolean, offer: BUPOffer): Boolean {
    // True only when rates-and-fees text exists and the caller is a carousel or compare card.
    return offer.ratesAndFees.isNullOrBlank()
      .not() && isCarouselOrCompareCard
  }

  @JvmStatic
  fun addTrailingIcon(
    context: Context,
    text: String?,
    @DrawableRes icon: Int = 0
  ): SpannableStringBuilder {
    val viewTerms = SpannableStringBuilder(text)
    // An icon of 0 means no icon, and the text is returned alone. Otherwise two spaces are
    // appended and the ImageSpan covers the last one, leaving a single space between the text and
    // the icon.
    if (icon != 0) {
      val iconSpan = ImageSpan(context, icon, ImageSpan.ALIGN_BASELINE)
      viewTerms.append("  ")
      viewTerms.setSpan(iconSpan, viewTerms.length - 1, viewTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return viewTerms
  }

  @JvmStatic
  fun isApprovalOddsFact(context: Context?, fact: Factoid): Boolean {
    // With a null context the label is compared against null. The value must also be one of the
    // five ratings, so unlock or credit-score facts return false.
    return (fact.label == context?.getString(R.string.offers_lib_offers_tab_approval_odds_heading) && isValidApprovalOdds(fact.value))
  }

  @JvmStatic
  fun setOfferBulletsWithAttributes(
    context: Context?,
    container: LinearLayout?,
    messages: List<Text>?,
    offerText: String?,
    textSize: Float? = null
  ) {
    // Null or empty messages fall back to splitting offerText, without a text color or limit.
    // Otherwise each message with a non-blank value is inflated into offer_details_bullet, and its
    // formats are applied to the FormattedTextView.
    if (messages.isNullOrEmpty()) {
      setupOfferBullets(context, container, offerText, textSize)
    } else {
      container?.removeAllViews()
      messages.filterNot { it.value.isNullOrBlank() }.forEach { text ->
        val inflater = LayoutInflater.from(context)
        val bulletView = inflater?.inflate(R.layout.offer_details_bullet, container, false)

        val bulletDescription = bulletView?.findViewById<FormattedTextView>(R.id.offer_bullet_text)
        bulletDescription?.text = text.value
        bulletDescription?.setFormats(text.formats)

        container?.addView(bulletView)
      }
    }
  }

  @JvmStatic
  fun getMarketplaceResultsText(context: Context, numResults: Int): String {

    val marketplaceSingleResultText = context.getString(R.string.offers_lib_single_result)
    // The plural form is made by appending "s" to the single-result text.
    val marketplacePluralResultText = marketplaceSingleResultText + "s"

    // 1 uses the single form, while 0 and 2 or more use the plural form, each prefixed by the
    // number and a space; negative counts give an empty string.
    return when {
      numResults == 1 -> {
        numResults.toString() + " " + marketplaceSingleResultText
      }
      numResults == 0 -> {
        numResults.toString() + " " + marketplacePluralResultText
      }
      numResults >= 2 -> {
        numResults.toString() + " " + marketplacePluralResultText
      }
      else -> ""
    }
  }

  @JvmStatic
  fun convertStringResponseToBoolean(stringValue: String?): Boolean =
    if (stringValue?.toIntOrNull() != null && stringValue.toInt().toBoolean()) {
      true
    } else {
      // Non-numeric input is true only for "true", ignoring case; null and anything else give
      // false.
      stringValue?.toBoolean() ?: false
    }

  private fun Int.toBoolean() = this > 0

  fun trackInfoDialogEvent(
    context: Context,
    eventName: String,
    dialogTitle: String,
    dialogMessage: String
  ) {
    // The event is named by the caller and carries the dialog title and message as properties,
    // tracked with the given context.
    val infoDialogEvent = TrackingEvent(eventName)
    infoDialogEvent.addProp(EventConstants.Prop.DIALOG_TITLE, dialogTitle)
    infoDialogEvent.addProp(EventConstants.Prop.DIALOG_MESSAGE, dialogMessage)
    EventTracker.trackEvent(context, infoDialogEvent)
  }
}
