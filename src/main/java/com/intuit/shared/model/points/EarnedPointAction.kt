/*
 * Records one earned points action as id, points, timestamp and name, each nullable.
 */
package com.intuit.shared.model.points

import com.intuit.shared.apollo.type.MintPointsId
import java.util.Date

data class EarnedPointAction(
    val id: MintPointsId?,
    val points: Int?,
    val timeStamp: Date?,
    val name: String?
)
