/*
 * Describes one choice: only key is required, and every other property, including isDefault,
 * defaults to null.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class Option(
  var key: String,
  var value: String? = null,
  var label: String? = null,
  var mappingKey: String? = null,
  var orderType: String? = null,
  var isDefault: Boolean? = null
) : Serializable
