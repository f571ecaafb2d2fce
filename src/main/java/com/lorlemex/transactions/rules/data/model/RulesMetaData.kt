/*
 * Gson model of paging metadata: totalSize, pageSize, currentPage, offset and limit as Ints, with
 * a Link list, each link holding href, rel and method.
 */
package com.lorlemex.transactions.rules.data.model

import com.google.gson.annotations.SerializedName

data class RulesMetaData(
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
