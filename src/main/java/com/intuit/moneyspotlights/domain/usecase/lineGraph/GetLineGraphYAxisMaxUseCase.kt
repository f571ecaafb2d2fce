/*
 * Sets the top of the y axis to the larger of eomAmount and budget, so 800 and 700 give 800f; a
 * null budget falls back to eomAmount.
 */
package com.intuit.moneyspotlights.domain.usecase.lineGraph

import com.intuit.moneyspotlights.domain.usecase.lineGraph.interfaces.IGetLineGraphYAxisMaxUseCase
import javax.inject.Inject
import kotlin.math.max

class GetLineGraphYAxisMaxUseCase @Inject constructor() : IGetLineGraphYAxisMaxUseCase {
    override operator fun invoke(eomAmount: Double, budget: Double?) =
        max(a = eomAmount, b = budget ?: eomAmount).toFloat()
}
