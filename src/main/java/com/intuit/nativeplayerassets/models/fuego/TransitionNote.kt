/*
 * Carries loading spinner settings and topic fields for a transition.
 */
package com.intuit.nativeplayerassets.models.fuego

import com.google.gson.annotations.SerializedName

data class TransitionNote(
    var loadingSpinnerType: String?,
    var loadingSpinnerText: String?,
    @SerializedName("topic_id")
    var topicId: String? = null,
    var backToTopic: String? = null
)
