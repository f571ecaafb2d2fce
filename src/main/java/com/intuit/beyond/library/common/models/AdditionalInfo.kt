package com.intuit.beyond.library.common.models

import androidx.annotation.Keep

import com.intuit.beyond.library.common.models.assets.Modifier

import java.io.Serializable

/**
 * Serializable holder of optional display details: filters, formatted title and subtitle,
 * modifiers, disclosure text and a center-alignment flag. Every field defaults to null.
 */
@Keep
data class AdditionalInfo(
    var filters: List<String>? = null,
    var formattedTitle: String? = null,
    var formattedSubtitle: String? = null,
    var modifiers: List<Modifier>? = null,
    var disclosure: String? = null,
    var isCenterAligned: Boolean? = null
) : Serializable
