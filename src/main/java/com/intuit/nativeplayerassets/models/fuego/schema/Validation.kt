/*
 * One validation rule read from JSON: type, untyped parameter, message and parameter name, all
 * nullable.
 */
package com.intuit.nativeplayerassets.models.fuego.schema

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Validation(
    @JsonProperty("type") var type: String? = null,
    @JsonProperty("param") var param: Any? = null,
    @JsonProperty("message") var message: String? = null,
    @JsonProperty("paramName") var paramName: String? = null
)
