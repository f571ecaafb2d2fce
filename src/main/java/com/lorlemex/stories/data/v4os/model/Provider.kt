/*
 * A provider read by Gson that holds only its name, which is empty by default.
 */
package com.lorlemex.stories.data.v4os.model

import com.google.gson.annotations.SerializedName

data class Provider(
    @SerializedName("name")
    val name: String = ""
)
