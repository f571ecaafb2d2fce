/*
 * Named, typed modifier with a string value and optional integer precision.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class Modifier(
    @Expose val name: String,
    @Expose val type: String,
    @Expose val value: String,
    @Expose val precision: Int? = null
)
