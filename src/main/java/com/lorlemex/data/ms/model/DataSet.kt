/*
 * Gson model grouping a list of Datum entries with dataType and viewType strings; nothing here
 * interprets those strings.
 */
package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataSet() {

    @SerializedName("data")
    @Expose
    val data: List<Datum>? = null

    @SerializedName("dataType")
    @Expose
    val dataType: String? = null

    @SerializedName("viewType")
    @Expose
    val viewType: String? = null

}
