package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One button of a spotlight card: its label and where it leads. Both start null.
 */
class Actions() {

    @SerializedName("text")
    @Expose
    var text: String? = null

    @SerializedName("cta")
    @Expose
    var cta: Cta? = null

}
