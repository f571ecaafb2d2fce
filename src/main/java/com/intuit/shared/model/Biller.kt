/*
 * Gson-mapped biller record in which every field but the last is nullable, so a key missing from
 * the JSON leaves null; being Serializable, its nested values must be serializable too.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Biller(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("aeExternalId") var aeExternalId: String? = null,
    @SerializedName("aeName") var aeName: String? = null,
    @SerializedName("averageMonthlyAmount") var averageMonthlyAmount: Double? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("isCancellable") var isCancellable: Boolean? = null,
    @SerializedName("isNegotiable") var isNegotiable: Boolean? = null,
    @SerializedName("negotiationStatus") var negotiationStatus: CurrentStatus? = null,
    @SerializedName("cancellationStatus") var cancellationStatus: CurrentStatus? = null,
    @SerializedName("aeNegotiationFields") var aeNegotiationFields: List<Any>? = null,
    @SerializedName("aeCancellationFields") var aeCancellationFields: List<Any>? = null,
    @SerializedName("count") var count: Int? = null,
    @SerializedName("logoUrl") var logoUrl: String? = null,
    @SerializedName("payment_error_message")
    var paymentErrorMessage: String? = null,
    var isVisualBreak: Boolean = false,
) : Serializable
