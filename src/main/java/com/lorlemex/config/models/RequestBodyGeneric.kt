/*
 * Pairs two RequestBody values, which Gson fills from the "financialData" and "popularity" JSON
 * keys.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.SerializedName

data class RequestBodyGeneric(@SerializedName("financialData") val personalized:RequestBody,
                              @SerializedName("popularity") val generic:RequestBody)
