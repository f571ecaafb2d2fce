/*
 * Gson maps JSON keys onto these nullable fields: a title, a subtitle, a list of DataSet entries
 * and a list of Actions; a missing key leaves its field null.
 */
package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Context() {

    @SerializedName("dataSet")
    @Expose
    val dataSet: List<DataSet>? = null

    @SerializedName("title")
    @Expose
    val title: String? = null

    @SerializedName("subtitle")
    @Expose
    val subtitle: String? = null

    @SerializedName("actions")
    @Expose
    var actions: List<Actions>? = null


}
