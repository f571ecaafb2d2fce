/*
 * Root of the first-use JSON. Its only content is the PostAuth section, which is null when absent.
 */
package com.lorlemex.data.ftu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Ftu : Serializable {
    @SerializedName("postAuth")
    @Expose
    var postAuth: PostAuth? = null
}
