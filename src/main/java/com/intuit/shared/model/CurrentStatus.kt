/*
 * Status with three mutable nullable strings; Gson maps each from its same-named JSON key, and it
 * implements Serializable.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CurrentStatus(
    @SerializedName("aeStatus")
    var aeStatus: String? = null,

    @SerializedName("displayStatus")
    var displayStatus: String? = null,

    @SerializedName("message")
    var message: String? = null
) : Serializable
