/*
 * Holds one alert button as a label and an action string, both empty when the JSON omits them.
 */
package com.lorlemex.data.alert

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Action : Serializable {
    @SerializedName("label")
    @Expose
    var label = ""

    @SerializedName("action")
    @Expose
    var action = ""
}
