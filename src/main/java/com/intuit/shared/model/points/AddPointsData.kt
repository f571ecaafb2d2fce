/*
 * Holds an action id with its achieved and monthly points, all nullable.
 */
package com.intuit.shared.model.points

import com.intuit.shared.apollo.type.MintPointsId

data class AddPointsData(
    val actionId: MintPointsId?,
    val pointsAchieved: Int?,
    val monthlyPoints: Int?
)
