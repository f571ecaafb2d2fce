/*
 * Maps a JSON object whose keys name change categories onto five subscription lists, one per
 * category.
 */
package com.lorlemex.bills.subscriptions.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection using the SerializedName keys, so a key missing from the JSON
 * can leave its list null despite the non-null type.
 */
data class SubscriptionAmountIncreased(
    @SerializedName("Increased")
    val increased: List<Subscription>,
    @SerializedName("Decreased")
    val decreased: List<Subscription>,
    @SerializedName("New subscriptions")
    val new: List<Subscription>,
    @SerializedName("Unchanged subscriptions")
    val unchanged: List<Subscription>,
    @SerializedName("Canceled")
    val canceled: List<Subscription>
)
