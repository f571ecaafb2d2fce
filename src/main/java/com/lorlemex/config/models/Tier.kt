/*
 * Groups one tier's name, two headers and its details; all four are required and marked @Expose
 * for Gson.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class Tier(
    @Expose
    var tierName: String,
    @Expose
    var profileHeader: HeaderDetails,
    @Expose
    var subscriptionDetailsHeader: HeaderDetails,
    @Expose
    var tierDetails: TierDetails
)
