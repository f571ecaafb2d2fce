/*
 * Gson fills this from a JSON metadata block that holds paging position, page sizes and a list of
 * links.
 */
package com.lorlemex.data.trendsV2.data.model

import com.google.gson.annotations.SerializedName

data class MetaData(
    @SerializedName("asOf")
    val asOf: String,
    @SerializedName("totalSize")
    val totalSize: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("currentPage")
    val currentPage: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("link")
    val link: List<Link>
)
