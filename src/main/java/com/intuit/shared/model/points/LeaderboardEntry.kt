/*
 * Serializable leaderboard row of initials, a Long rank and points, all nullable.
 */
package com.intuit.shared.model.points

import java.io.Serializable

data class LeaderboardEntry(
        val initials: String?,
        val rank: Long?,
        val totalPoints: Int?
) : Serializable
