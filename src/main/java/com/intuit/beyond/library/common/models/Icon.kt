/*
 * Holds one optional icon string under the android property; Serializable.
 */
package com.intuit.beyond.library.common.models

import java.io.Serializable

data class Icon(
    var android: String? = null
) : Serializable
