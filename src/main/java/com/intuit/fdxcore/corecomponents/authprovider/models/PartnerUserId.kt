/*
 * Holds an id and text, both nullable but without defaults.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartnerUserId(
  val id: String?,
  val text: String?
)
