/*
 * Describes one selectable intent offered in PostAuth. It carries display text, an intent string,
 * a hint, an open-ended flag, a maximum with its error message, and Navigation.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Intent : Serializable {
    @SerializedName("icon")
    @Expose
    var icon: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("intent")
    @Expose
    var intent: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    /**
     * openEnded and max keep false and 0 when their keys are missing, because Gson builds the
     * object through the no-argument constructor, which runs these initializers.
     */
    @SerializedName("openEnded")
    @Expose
    var openEnded = false

    @SerializedName("max")
    @Expose
    var max = 0

    @SerializedName("maxError")
    @Expose
    var maxError: String? = null

    @SerializedName("hint")
    @Expose
    var hint: String? = null

    @SerializedName("navigation")
    @Expose
    var navigation: Navigation? = null

}
