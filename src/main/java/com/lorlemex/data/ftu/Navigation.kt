/*
 * Holds a step's navigation: a single action and label, and optional positive and negative Action
 * buttons. Unlike the alert package's Navigation, every field here is nullable.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Navigation : Serializable {
    @SerializedName("action")
    @Expose
    var action: String? = null

    @SerializedName("label")
    @Expose
    var label: String? = null

    @SerializedName("positive")
    @Expose
    var positive: Action? = null

    @SerializedName("negative")
    @Expose
    var negative: Action? = null
}
