/*
 * Groups site, page, format, placement and type identifiers into one immutable set of 23 string
 * properties. Each is fixed at construction and marked Required on its backing field, so runtime
 * reflection can see the mark.
 */
package com.intuit.beyond.library.config

/**
 * Silences the long-parameter-list check, because every identifier is its own constructor
 * parameter.
 */
@SuppressWarnings("LongParameterList")
class PlacementIds(
        @field:Required val mintSiteId: String,
        @field:Required val turboSiteId: String,
        @field:Required val mintsightsPageId: String,
        @field:Required val mintOverviewPageId: String,
        @field:Required val creditScorePageId: String,
        @field:Required val billsPageId: String,
        @field:Required val incomePageId: String,
        @field:Required val dtiPageId: String,
        @field:Required val carouselPageId: String,
        @field:Required val verticalsPageId: String,
        @field:Required val offersTabPageId:String,
        @field:Required val savingsSiteId: String,
        @field:Required val savingsPageId: String,
        @field:Required val savingsFormatId: String,
        @field:Required val inLineTxnOfferPageId: String,
        @field:Required val ccMarketplaceInsightsPlacementId: String,
        @field:Required val ccMarketplaceInsightsType: String,
        @field:Required val inlineTxnInsightsPlacementId: String,
        @field:Required val inlineTxnInsightsType: String,
        @field:Required val mintSuggestedOfferCarouselSiteId: String,
        @field:Required val mintSuggestedOfferCarouselPageId: String,
        @field:Required val mintSuggestedOfferCarouselFormatId: String,
        @field:Required val mintSOCarouselInsightPlacementId: String
)
