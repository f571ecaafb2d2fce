/*
 * Holds the date range of the WELCOME section, with both dates kept as unparsed strings.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Welcome(
        @SerializedName("fromDate")
        val fromDate: String = "",
        @SerializedName("toDate")
        val toDate: String = ""
)
