/*
 * Wraps the frontdoor data; @Expose only matters when Gson excludes unannotated fields.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class MintLiveSharedCaasResponse(
    @Expose val frontdoor: MintLiveFrontdoorCaasData
)
