/*
 * Gson model of display metadata: a band colour of any JSON type, category and status strings, a
 * due date, a transaction count and two flags.
 */
package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UIMetaData() {

    @SerializedName("bandColor")
    @Expose
    var bandColor: Any? = null

    @SerializedName("categoryId")
    @Expose
    val categoryId: String? = null

    @SerializedName("performanceStatus")
    @Expose
    val performanceStatus: String? = null

    @SerializedName("factor")
    @Expose
    val factor: String? = null

    /**
     * The class has a no-argument constructor, so Gson runs these initializers and both flags stay
     * false when their keys are missing.
     */
    @SerializedName("isPayable")
    @Expose
    val isPayable = false

    @SerializedName("dueDate")
    @Expose
    val dueDate: String? = null

    @SerializedName("isPending")
    @Expose
    val isPending = false

    @SerializedName("billStatus")
    @Expose
    val billStatus: String? = null

    /**
     * The count arrives as a String, so callers must parse it before doing arithmetic.
     */
    @SerializedName("numOfTxns")
    @Expose
    val numOfTxns: String? = null

}
