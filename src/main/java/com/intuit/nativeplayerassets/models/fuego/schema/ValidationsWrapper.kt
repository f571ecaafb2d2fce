/*
 * Groups a field's validation rules with its type, format, an untyped deformat value and allowed
 * enum strings, all read from JSON.
 */
package com.intuit.nativeplayerassets.models.fuego.schema

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.intuit.nativeplayerassets.models.fuego.Format

/**
 * Unknown JSON keys are skipped, and any absent key leaves its property null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValidationsWrapper(
    @JsonProperty("type") var type: String? = null,
    @JsonProperty("format") var format: Format? = null,
    @JsonProperty("deformat") var deFormat: Any? = null,
    @JsonProperty("validation") var validationList: List<Validation>? = null,
    @JsonProperty("enum") var enum: List<String>? = null
)
