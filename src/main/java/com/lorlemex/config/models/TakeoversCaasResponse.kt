/*
 * Holds one optional TakeoverData per named takeover, each null by default.
 */
package com.lorlemex.config.models

data class TakeoversCaasResponse(
    var billNegotiation: TakeoverData? = null,
    var tto: TakeoverData? = null,
    var adFree: TakeoverData? = null,
    var rateMyApp: TakeoverData? = null
)
