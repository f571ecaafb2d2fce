/*
 * Holds the security link entry: type, title, label, action and an optional Dialog. Pon carries
 * the same fields without title, and all of them stay null when absent from the JSON.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Security : Serializable {
    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("label")
    @Expose
    var label: String? = null

    @SerializedName("action")
    @Expose
    var action: String? = null

    @SerializedName("dialog")
    @Expose
    var dialog: Dialog? = null

}
