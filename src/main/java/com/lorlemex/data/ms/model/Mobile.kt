/*
 * Gson model of a link with target, href and rel strings; href and rel can be reassigned after
 * parsing.
 */
package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Mobile() {

    @SerializedName("target")
    @Expose
    val target: String? = null

    @SerializedName("href")
    @Expose
    var href: String? = null

    @SerializedName("rel")
    @Expose
    var rel: String? = null

}
