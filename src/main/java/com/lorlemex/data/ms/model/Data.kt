/*
 * Gson model for one loosely typed JSON payload: label and value pairs, corner texts, grid cells
 * named by row and column, a progress number and an optional Cta, all nullable.
 */
package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data() {

    @SerializedName("label")
    @Expose
    val label: Any? = null

    @SerializedName("value")
    @Expose
    val value: Any? = null

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("topLeft")
    @Expose
    val topLeft: Any? = null

    @SerializedName("topRight")
    @Expose
    val topRight: Any? = null

    /**
     * Cell keys follow the pattern r<row>_c<column>, so "r1_c2" lands in r1C2; because the type is
     * Any, Gson stores a JSON string as String, a number as Double and an object as a map.
     */
    @SerializedName("r0_c0")
    @Expose
    var r0C0: Any? = null

    @SerializedName("r0_c1")
    @Expose
    var r0C1: Any? = null

    @SerializedName("r1_c0")
    @Expose
    var r1C0: Any? = null

    @SerializedName("r1_c1")
    @Expose
    var r1C1: Any? = null

    @SerializedName("r1_c2")
    @Expose
    val r1C2: Any? = null

    /**
     * A colon cannot appear in a Kotlin property name, so SerializedName is what maps the key
     * "r0:1_c1" onto r01C1.
     */
    @SerializedName("r0:1_c1")
    @Expose
    val r01C1: Any? = null

    @SerializedName("r0:1_c2")
    @Expose
    var r01C2: Any? = null

    @SerializedName("progress")
    @Expose
    val progress: Float? = null

    @SerializedName("value1")
    @Expose
    val value1: Any? = null

    @SerializedName("value2")
    @Expose
    val value2: Any? = null

    @SerializedName("cta")
    @Expose
    val cta: Cta? = null

}
