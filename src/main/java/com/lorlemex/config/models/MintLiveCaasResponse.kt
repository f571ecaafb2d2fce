/*
 * Wraps the landing data as this response's only field, declared non-null.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class MintLiveCaasResponse(

    @Expose
    val landing : MintLiveLandingCaasData
)
