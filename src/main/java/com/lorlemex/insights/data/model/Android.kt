/*
 * Holds nullable Android heading, insight text and url strings.
 */
package com.lorlemex.insights.data.model

import com.google.gson.annotations.SerializedName

data class Android(
    @SerializedName("SHORT_INSIGHT_HEADING")
    var shortInsightHeading: String? = null,

    @SerializedName("INSIGHT_HEADING")
    var insightHeading: String? = null,

    @SerializedName("SMALL_INSIGHT")
    var smallInsight: String? = null,

    var url: String? = null
)
