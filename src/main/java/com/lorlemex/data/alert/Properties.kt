/*
 * Holds an alert's title, description and button Navigation. Navigation defaults to an empty
 * Navigation, while title and description stay null when missing.
 */
package com.lorlemex.data.alert

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Properties : Serializable {
    @SerializedName("description")
    @Expose
    var description: String? = null
    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("navigation")
    @Expose
    var navigation: Navigation = Navigation()
}
