/*
 * Holds one first-use button's label and action string. Both stay null when the JSON lacks them.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Action : Serializable {
    @SerializedName("label")
    @Expose
    var label: String? = null

    @SerializedName("action")
    @Expose
    var action: String? = null
}
