/*
 * Holds a dialog's title, description and Navigation, as used by Pon and Security. Any of these
 * may be null after parsing.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Dialog : Serializable {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("navigation")
    @Expose
    var navigation: Navigation? = null

}
