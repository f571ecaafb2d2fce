/*
 * Gson model carrying a single nullable state string.
 */
package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MetaData() {

    @SerializedName("state")
    @Expose
    val state: String? = null

}
