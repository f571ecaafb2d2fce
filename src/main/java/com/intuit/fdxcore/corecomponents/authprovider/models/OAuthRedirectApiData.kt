/*
 * Wraps one required uri string, which OAuthRedirectApiDataJsonAdapter reads and writes.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthRedirectApiData(val uri: String)
