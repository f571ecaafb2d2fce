/*
 * Payload section whose JSON key refundMomentInfo maps to the refundMoment property.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

class CompassData(
    @SerializedName("refundMomentInfo") val refundMoment: RefundMoment? = null,
)
