/*
 * Groups six optional colour strings; every field defaults to null, so an empty Colors() is valid.
 */
package com.intuit.storieslib.model

data class Colors (
        var bodyPrimary: String? = null,
        var bodyHighlight: String? = null,
        var bodyTextPrimary: String? = null,
        var bodyTextSecondary: String? = null,
        var bodySecondary: String? = null,
        var bodyDataHighlight: String? = null
)
