package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The mobile links of an action; stays null when the JSON has no "mobile" key.
 */
class Cta() {

    @SerializedName("mobile")
    @Expose
    var mobile: List<Mobile>? = null

}
