/*
 * Holds a logo id and URI string, both nullable, with a generated Moshi adapter.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderLogo(val logoId: String?, val uri: String?)
