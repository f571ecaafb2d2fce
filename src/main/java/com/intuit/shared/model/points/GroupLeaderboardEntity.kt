/*
 * Pairs a userInfo entry with an entry list; Serializable, like LeaderboardEntry.
 */
package com.intuit.shared.model.points

import java.io.Serializable

data class GroupLeaderboardEntity(
        val userInfo: LeaderboardEntry,
        val leaderboardEntries: List<LeaderboardEntry>
) : Serializable
