/*
 * Gson model holding one method string, read from the JSON key "method".
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class OtherAttributes(
        @SerializedName("method")
        val method: String
)
