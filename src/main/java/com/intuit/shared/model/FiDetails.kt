/*
 * Gson binds each field to the JSON key in its @SerializedName, so the "datasources" key fills
 * dataSources; all fields except id and name are nullable.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class FiDetails(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("active")
    val active: Boolean?,

    @SerializedName("logos")
    val logos: LogosList?,

    @SerializedName("loginUrl")
    val loginUrl: String?,

    @SerializedName("datasources")
    val dataSources: List<DataSources>?,

    @SerializedName("url")
    val url: String?
)
