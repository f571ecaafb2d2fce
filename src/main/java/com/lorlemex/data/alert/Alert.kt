/*
 * Describes an alert read from JSON: its type, target screen, recipe and optional Properties that
 * carry the alert's text and buttons.
 */
package com.lorlemex.data.alert

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Alert : Serializable {
    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("screen")
    @Expose
    var screen: String? = null
        /**
         * Only reflection-based deserialization or this class can assign screen, so other code can
         * only read it.
         */
        private set

    @SerializedName("recipe")
    @Expose
    var recipe: String? = null

    @SerializedName("properties")
    @Expose
    var properties: Properties? = null

}
