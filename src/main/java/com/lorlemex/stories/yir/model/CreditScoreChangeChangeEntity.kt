/*
 * Immutable month, year and Amount triple with value-based equality and copy.
 */
package com.lorlemex.stories.yir.model

data class CreditScoreChangeChangeEntity(
    val month: Int,
    val year: Int,
    val amount: Amount
)
