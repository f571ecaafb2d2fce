/*
 * Bundles possibly missing budget overview data with a hero display state and an error flag.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.mercury.MercuryHeroFragment

data class HeroData(
    val data: BudgetOverallDto?,
    val state: MercuryHeroFragment.Companion.State,
    val dataError : Boolean = false
)
