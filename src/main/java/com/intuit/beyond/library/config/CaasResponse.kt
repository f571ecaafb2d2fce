/*
 * Holds the parsed remote config; every field except values carries @Required, which
 * CaasResponseDeserializer checks to reject JSON that lacks one.
 */
package com.intuit.beyond.library.config

class CaasResponse(
    @Required val endpoints: Endpoints,
    @Required val flags: Flags,
    @Required val turboFlags: Flags,
    @Required val placementIds: PlacementIds,
    @Required val strings: Strings,
    @Required val mintVerticals: List<String>,
    @Required val turboVerticals: List<String>,
    @Required val ccSubfilters: List<String>,
    @Required val ccSorts: List<String>,
    @Required val plWorkFlowIds: PLWorkFlowIds,
    val values: Values
)
