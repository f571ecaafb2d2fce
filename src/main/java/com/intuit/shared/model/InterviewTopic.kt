/*
 * Lists interview topics; Gson maps COMPASS to its annotated JSON name.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

enum class InterviewTopic {
    @SerializedName("mint_compass")
    COMPASS
}
