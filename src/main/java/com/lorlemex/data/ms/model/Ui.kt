package com.lorlemex.data.ms.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The display part of one entry: its values and their metadata, each null when absent.
 */
class Ui() {

    @SerializedName("data")
    @Expose
    var data: Data? = null

    @SerializedName("metaData")
    @Expose
    val metaData: UIMetaData? = null

}
