/*
 * Builds a map from each marketplace vertical to its offer configuration once, when this file's
 * top-level properties initialize, and exposes it through getMintVerticalConfigs.
 */
package com.intuit.beyond.library.marketplace.utils

import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical

@VisibleForTesting
const val mintCCFormatId = "57494"
@VisibleForTesting
const val mintInvFormatId = "67718"
@VisibleForTesting
const val mintPLFormatId = "67717"

/**
 * Credit card, personal loan, investment and savings configs come from DesignState, and student
 * and auto loans from LibraryConfig placement IDs; all are read at initialization, so later
 * changes to either source are not seen here.
 */
private val mintVerticalConfigs: Map<MarketplaceVertical, OffersConfig> = mapOf(
    MarketplaceVertical.CREDIT_CARDS to DesignState.instance.marketplaceCCOffersConfig,
    MarketplaceVertical.PERSONAL_LOANS to DesignState.instance.marketplacePLOffersConfig,
    MarketplaceVertical.INVESTMENTS to DesignState.instance.marketplaceInvOffersConfig,
    MarketplaceVertical.SAVINGS to DesignState.instance.marketplaceSavingsOffersConfig,
    MarketplaceVertical.STUDENT_LOANS to getMintStudentLoansConfig(),
    MarketplaceVertical.AUTO_LOANS to getMintAutoLoansConfig(),
)

/**
 * Passes the student site, page and format IDs, in that order, as the OffersConfig arguments.
 */
private fun getMintStudentLoansConfig(): OffersConfig {
    return OffersConfig(
        LibraryConfig.config.placementIds.marketplaceStudentSiteId,
        LibraryConfig.config.placementIds.marketplaceStudentPageId,
        LibraryConfig.config.placementIds.marketplaceStudentFormatId
    )
}

private fun getMintAutoLoansConfig(): OffersConfig {
    return OffersConfig(
        LibraryConfig.config.placementIds.marketplaceAutoSiteId,
        LibraryConfig.config.placementIds.marketplaceAutoPageId,
        LibraryConfig.config.placementIds.marketplaceAutoFormatId
    )
}

/**
 * Returns the same map instance on every call.
 */
fun getMintVerticalConfigs(): Map<MarketplaceVertical, OffersConfig> {
    return mintVerticalConfigs
}
