/*
 * Pairs the positive and negative alert buttons. Both start as empty Action objects, so callers
 * get non-null values when the JSON omits them.
 */
package com.lorlemex.data.alert

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Navigation : Serializable {
    @SerializedName("positive")
    @Expose
    var positive: Action = Action()
    @SerializedName("negative")
    @Expose
    var negative: Action = Action()
}
