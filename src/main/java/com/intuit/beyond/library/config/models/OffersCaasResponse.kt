package com.intuit.beyond.library.config.models

import com.google.gson.annotations.Expose
import com.intuit.beyond.library.marketplace.models.VerticalConfig
import com.intuit.beyond.library.nonProdFeature.eduFlows.models.EduFlow

/**
 * This is the class for holding values for marketplace caas session response
 *
 * @property flags                      the feature flags
 * @property placementIds               the placement ids for marketplace vertical
 * @property strings                    the strings needed for marketplace vertical
 * @property verticalConfigs            the config data for Marketplace
 * @property ccSubfilters               the list of CC filter subfilters
 * @property ccSorts                    the list of CC filter sorts
 * @property plWorkFlowIds              the work flow ID for Personal Loan flow
 * @property values                     the values for offer caas
 * @property eduFlow                    details of learn more flow
 * @property plPqFilters                pl pq specific filters
 * */
class OffersCaasResponse(
    @Expose
    val flags: Flags,
    @Expose
    val placementIds: PlacementIds,
    @Expose
    val strings: OffersStrings,
    @Expose
    val verticalConfigs: List<VerticalConfig>,
    @Expose
    val ccSubfilters: List<String>,
    @Expose
    val ccSorts: List<String>,
    @Expose
    val plWorkFlowIds: PLWorkFlowIds,
    @Expose
    val values: Values,
    @Expose
    val eduFlow: EduFlow,
    @Expose
    val plPqFilters: List<String>
) {

}
