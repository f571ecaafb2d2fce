/*
 * Redirect result fields. errorCode has no default, so every construction must supply it.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthRedirectData(
        val responseToken: String? = null,
        val cancel: String? = null,
        val errorCode: Int,
        val errorSource: String? = null,
        val errorDesc: String? = null
)
