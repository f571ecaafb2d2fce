/*
 * Identifies an insight by id and version, both nullable and reassignable.
 */
package com.intuit.shared.model

import java.io.Serializable

data class InsightDef(var id: String? = null, var version: String? = null) : Serializable
