/*
 * Serializable provider record; id, name, type and providerType have no defaults and must be
 * passed, while the rest default to null.
 */
package com.intuit.shared.model

import java.io.Serializable

class Provider(
    val id: String?,
    val name: String?,
    val type: String?,
    val providerType: String?,
    val providerId: String? = null,
    val sourceType: String? = null,
    val fiName: String? = null,
    val accountNum: String? = null,
    val currentValue: Double? = null,
    val minimumPayment: Double? = null,
    val isLinked: Boolean? = null,
) : Serializable
