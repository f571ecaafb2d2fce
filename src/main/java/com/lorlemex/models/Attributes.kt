package com.lorlemex.models

import java.io.Serializable

/**
 * Attributes describes text formatting attributes
 *
 * @property url URL for Anchors
 * @property bold If text should be bold
 * @property color Color name
 * @property currencyFormat If text is monetary, currency formatting will be applied
 */
data class Attributes(
    var url: String? = null,
    var bold: Boolean = false,
    var color: String? = null,
    var currencyFormat: Boolean =false
) : Serializable
