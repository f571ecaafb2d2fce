/*
 * Holds one offer tag's name, title, text and formats; every field is nullable, defaults to null
 * and can be reassigned.
 */
package com.intuit.beyond.library.prequal.models

import com.lorlemex.models.Format
import java.io.Serializable

data class OfferTag(
    var name: String? = null,
    var title: String? = null,
    var text: String? = null,
    var formats: List<Format>? = null
) : Serializable
