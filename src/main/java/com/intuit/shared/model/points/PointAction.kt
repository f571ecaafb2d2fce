/*
 * An action with a point value, name, description and destination, where only iconUrl may be null.
 */
package com.intuit.shared.model.points

import com.intuit.shared.apollo.type.MintPointDestination
import com.intuit.shared.apollo.type.MintPointsId

data class PointAction (
    val id: MintPointsId,
    val name: String,
    val points: Int,
    val description: String,
    val iconUrl: String?,
    val destination: MintPointDestination
)
