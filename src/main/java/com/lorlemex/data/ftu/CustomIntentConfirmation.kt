/*
 * Holds the confirmation content for a custom intent: icon, title, description, subtitle and
 * Navigation. Every field is nullable and stays null when the JSON lacks it, so readers must check
 * each one.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CustomIntentConfirmation : Serializable {
    @SerializedName("icon")
    @Expose
    var icon: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("subtitle")
    @Expose
    var subtitle: String? = null

    @SerializedName("navigation")
    @Expose
    var navigation: Navigation? = null

}
