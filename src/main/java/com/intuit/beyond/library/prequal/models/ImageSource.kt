/*
 * Describes one image variant; height is the only numeric field, and every field is nullable.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class ImageSource(
    var type: String? = null,
    var resolution: String? = null,
    var url: String? = null,
    var height: Int? = null
) : Serializable
