/*
 * Holds one step's error type, action labels, display flags and optional number; the five flags
 * are false when not given.
 */
package com.intuit.fdxcore.base.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Step(
  val errorType: String?,
  val primaryAction: String?,
  val secondaryAction: String?,
  val showAuthFields: Boolean = false,
  val showPrimaryCTA: Boolean = false,
  val showSecondaryCTA: Boolean =false,
  val showTertiaryCTA: Boolean =false,
  val updateFdpErrorViewTitle: Boolean =false,
  val stepNumber: Int?
)
