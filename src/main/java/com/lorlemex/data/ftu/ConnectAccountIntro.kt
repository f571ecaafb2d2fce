/*
 * Holds the text for the connect-account intro step, the Links shown with it and the Navigation
 * that leads on. Every field is nullable.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ConnectAccountIntro : Serializable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("subtitle")
    @Expose
    var subtitle: String? = null

    @SerializedName("links")
    @Expose
    var links: Links? = null

    @SerializedName("navigation")
    @Expose
    var navigation: Navigation? = null
}
