/*
 * One task icon, with optional text and url strings that default to null.
 */
package com.intuit.shared.model

data class MintDailyTaskIconDetails(
    val text: String? = null,
    val url: String? = null
)
