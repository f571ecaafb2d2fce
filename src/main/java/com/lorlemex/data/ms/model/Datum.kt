/*
 * Wraps one Ui object found under the JSON key "ui".
 */
package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Datum() {

    @SerializedName("ui")
    @Expose
    var ui: Ui? = null

}
