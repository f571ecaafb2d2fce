/*
 * Data class whose generated equals, hashCode and copy use only month and year, not inherited
 * state.
 */
package com.lorlemex.stories.monthlyInsights.model

import com.lorlemex.stories.yir.model.RankedEntities

data class SummaryData(var month: Int? = null, var year: Int? = null) : RankedEntities<SummaryEntity>()
