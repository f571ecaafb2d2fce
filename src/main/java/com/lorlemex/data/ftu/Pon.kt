/*
 * Holds the pon link entry: its type, label, action and an optional Dialog. These are the same
 * fields as Security, minus Security's title.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Pon : Serializable {
    @SerializedName("type")
    @Expose
    var type: String? = null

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
