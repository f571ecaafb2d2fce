/*
 * Screen ids whose SerializedName values make Gson use the listed strings instead.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

enum class CompassScreenId {
    @SerializedName("mint-refund-moment")
    REFUND_MOMENT,

    @SerializedName("doneWithTopic")
    TOPIC_END
}
