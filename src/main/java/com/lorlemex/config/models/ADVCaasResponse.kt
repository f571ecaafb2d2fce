/*
 * Gson model wrapping the money spotlights data, marked with @Expose.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class ADVCaasResponse(
    @Expose val moneySpotlightsData: MoneySpotlightsData
)
