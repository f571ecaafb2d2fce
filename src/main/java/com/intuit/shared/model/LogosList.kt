/*
 * Wraps the JSON "logo" array; Gson can still leave logo null.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

data class LogosList(
    @SerializedName("logo")
    val logo: List<Logo>
)
