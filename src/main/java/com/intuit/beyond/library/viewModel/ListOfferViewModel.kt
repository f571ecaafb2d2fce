/*
 * Holds one shared list-page view model that builds the offers request config for the selected
 * vertical and narrows the loaded offers by the current filter. getConfig pairs the site from the
 * base class with a fixed format id per vertical. filterOffersByFilter reads the base class offers
 * and keeps its result in filteredOfferList. Callers set vertical and currentFilter before calling
 * these methods.
 */
package com.intuit.beyond.library.viewModel

import android.content.Context
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.offersTab.Filter
import com.intuit.beyond.library.service.OffersConfig
import com.intuit.beyond.library.util.OfferFilteringUtils
import com.intuit.beyond.library.util.RatesAndFeesUtils
import com.intuit.beyond.library.util.safeLet

open class ListOfferViewModel : BaseOfferViewModel() {
  var vertical: OfferVertical = OfferVertical.CREDIT_CARD
  var currentFilter: Filter = Filter.TOP_PICKS
  /**
   * Only filters in this list trigger real filtering; any other current filter returns every ad
   * unchanged.
   */
  var dynamicFiltersList: List<Filter> = mutableListOf()
  private var filteredOfferList: List<BUPOffer> = mutableListOf()

  companion object {

    @Volatile
    private var instance: ListOfferViewModel? = null

    // Double-checked locking: the volatile read skips the lock once an instance exists, and the
    // second check inside synchronized stops two racing threads from each creating one.
    fun getInstance(): ListOfferViewModel {
      return instance ?: synchronized(this) {
        instance ?: ListOfferViewModel().also { instance = it }
      }
    }
  }

  override fun getConfig(context: Context?): OffersConfig? {
    var offersConfig: OffersConfig? = null
    // offersConfig stays null unless the block runs with both a site and a format id, so an
    // unsupported vertical makes getConfig return null.
    safeLet(getSiteForAppId(context), getFormatIdForVertical(context)) { site, formatId ->
      offersConfig = OffersConfig(site, LibraryConfig.config.placementIds.verticalsPageId, formatId)
    }
    return offersConfig
  }

  fun filterOffersByFilter(shouldHideAnnualFee: Boolean = false): List<BUPOffer> {
    // Example: with an empty dynamicFiltersList, TOP_PICKS is not contained, so the else branch
    // returns all ads.
    filteredOfferList = if(dynamicFiltersList.contains(currentFilter)) {
      OfferFilteringUtils.filterOffersToList(currentFilter, offers?.ads, shouldHideAnnualFee)
    } else {
      // With no offers loaded, the result is an empty list rather than null.
      offers?.ads ?: mutableListOf()
    }

    return filteredOfferList
  }

  fun shouldUseDynamicFilters() : Boolean {
    return LibraryConfig.getFlagsForApp()?.dynamicFilters ?: false
  }

  private fun getFormatIdForVertical(context: Context?): String? {
    return when (vertical) {
      OfferVertical.CREDIT_CARD -> "71192"
      OfferVertical.PERSONAL_LOAN -> "71194"
      OfferVertical.STUDENT_LOAN -> "71195"
      OfferVertical.INVESTMENT -> "71196"
      OfferVertical.MORTGAGE -> "71193"
      else -> {
        // Unknown verticals are reported through tracking and give null, which stops a config from
        // being built.
        trackUnsupportedVerticalError(context, vertical)
        null
      }
    }
  }

  fun getDisclosureMessageForVertical(context: Context?): String {
    return when (vertical) {
      OfferVertical.CREDIT_CARD -> LibraryConfig.config.strings.ccDisclosureStatement
      OfferVertical.PERSONAL_LOAN -> LibraryConfig.config.strings.plDisclosureStatement
      OfferVertical.STUDENT_LOAN -> LibraryConfig.config.strings.ccDisclosureStatement
      OfferVertical.INVESTMENT -> LibraryConfig.config.strings.invDisclosureStatement
      OfferVertical.MORTGAGE -> LibraryConfig.config.strings.mortDisclosureStatement
      else -> context?.getString(R.string.generic_ad_disclosure_message) ?: ""
    }
  }

  fun shouldShowNoAnnualFeeCheckbox(): Boolean {
    // True when at least one ad has an annual fee; false when there are no ads or no offers.
    return offers?.ads?.any { offer ->
      RatesAndFeesUtils.hasAnnualFee(offer)
    } ?: false
  }

  fun shouldShowFilterMenu(): Boolean {
    return offers?.filters?.isNotEmpty() ?: false
  }
}
