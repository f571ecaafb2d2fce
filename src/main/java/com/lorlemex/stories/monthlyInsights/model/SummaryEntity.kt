/*
 * All three parameters default to null, so a no-argument constructor is also generated.
 */
package com.lorlemex.stories.monthlyInsights.model

data class SummaryEntity (var type: String? = null, var name: String? = null, var delta: Amount? = null)
