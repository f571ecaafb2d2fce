/*
 * Builds an OffersConfig (site, page and format ids) per marketplace vertical for two placement
 * sets, mintVerticalConfigs and turboVerticalConfigs. Format ids come from per-set lookups, while
 * site and page ids are read from LibraryConfig.config.placementIds. A vertical with no format id
 * yields a null config. As top-level properties, the maps are built once, when this file's
 * properties are first touched, so LibraryConfig.config must be ready by then, and later changes
 * to it are not seen.
 */
package com.intuit.beyond.library.offersTab

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.service.OffersConfig

/**
 * Spelled like the matching MarketplaceVertical constants; SAVINGS, STUDENT_LOANS and MORTGAGE are
 * not included.
 */
val defaultVerticals = listOf("CREDIT_CARDS", "PERSONAL_LOANS", "INVESTMENTS")

val mintVerticalConfigs = mapOf(
    MarketplaceVertical.CREDIT_CARDS to getMintMarketplaceConfig(MarketplaceVertical.CREDIT_CARDS),
    MarketplaceVertical.PERSONAL_LOANS to getMintMarketplaceConfig(MarketplaceVertical.PERSONAL_LOANS),
    MarketplaceVertical.INVESTMENTS to getMintMarketplaceConfig(MarketplaceVertical.INVESTMENTS),
    MarketplaceVertical.SAVINGS to getMintMarketplaceConfig(MarketplaceVertical.SAVINGS))

val turboVerticalConfigs = mapOf(
    MarketplaceVertical.CREDIT_CARDS to getTurboMarketplaceConfig(MarketplaceVertical.CREDIT_CARDS),
    MarketplaceVertical.PERSONAL_LOANS to getTurboMarketplaceConfig(MarketplaceVertical.PERSONAL_LOANS),
    MarketplaceVertical.INVESTMENTS to getTurboMarketplaceConfig(MarketplaceVertical.INVESTMENTS),
    MarketplaceVertical.STUDENT_LOANS to getTurboMarketplaceConfig(MarketplaceVertical.STUDENT_LOANS),
    MarketplaceVertical.MORTGAGE to getTurboMarketplaceConfig(MarketplaceVertical.MORTGAGE))

/**
 * SAVINGS reads its format id from config rather than a constant; STUDENT_LOANS and MORTGAGE map
 * to null here.
 */
private fun mapMintVerticalToFormatId(vertical: MarketplaceVertical): String? = when (vertical) {
    MarketplaceVertical.CREDIT_CARDS -> "57494"
    MarketplaceVertical.PERSONAL_LOANS -> "67717"
    MarketplaceVertical.INVESTMENTS -> "67718"
    MarketplaceVertical.SAVINGS -> LibraryConfig.config.placementIds.savingsFormatId
    else -> null
}

private fun getMintMarketplaceConfig(vertical: MarketplaceVertical): OffersConfig? {
    val formatId: String? = mapMintVerticalToFormatId(vertical)
    // SAVINGS uses its own site and page ids; every other vertical shares mintSiteId and
    // offersTabPageId.
    val siteId = if (vertical == MarketplaceVertical.SAVINGS) LibraryConfig.config.placementIds.savingsSiteId else LibraryConfig.config.placementIds.mintSiteId
    val pageId: String = if (vertical == MarketplaceVertical.SAVINGS) LibraryConfig.config.placementIds.savingsPageId else LibraryConfig.config.placementIds.offersTabPageId
    return formatId?.let {
        OffersConfig(
            siteId = siteId,
            pageId = pageId,
            formatId = it
        )
    }
}

private fun mapTurboVerticalToFormatId(vertical: MarketplaceVertical): String? = when (vertical) {
    MarketplaceVertical.CREDIT_CARDS -> "71192"
    MarketplaceVertical.MORTGAGE -> "71193"
    MarketplaceVertical.PERSONAL_LOANS -> "71194"
    MarketplaceVertical.STUDENT_LOANS -> "71195"
    MarketplaceVertical.INVESTMENTS -> "71196"
    else -> null
}

/**
 * Every vertical here shares turboSiteId and verticalsPageId; SAVINGS has no format id in this set
 * and so yields null.
 */
private fun getTurboMarketplaceConfig(vertical: MarketplaceVertical): OffersConfig? {
    val formatId = mapTurboVerticalToFormatId(vertical)
    return formatId?.let{
        OffersConfig(
            siteId = LibraryConfig.config.placementIds.turboSiteId,
            pageId = LibraryConfig.config.placementIds.verticalsPageId,
            formatId = it
        )
    }
}
