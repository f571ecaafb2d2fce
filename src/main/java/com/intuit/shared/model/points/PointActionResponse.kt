/*
 * Mirrors PointAction's fields with every one nullable, so it can hold a response that lacks any
 * of them.
 */
package com.intuit.shared.model.points

import com.intuit.shared.apollo.type.MintPointDestination
import com.intuit.shared.apollo.type.MintPointsId

data class PointActionResponse (
    val id: MintPointsId?,
    val name: String?,
    val points: Int?,
    val description: String?,
    val iconUrl: String?,
    val destination: MintPointDestination?
)
