/*
 * Provides navigation actions that take no arguments from the leaderboard screen. Each function
 * wraps one action id in ActionOnlyNavDirections.
 */
package com.intuit.points.presentation.view.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.points.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class LeaderboardFragmentDirections private constructor() {
  companion object {
    
    public fun leaderboardFragmentToEmpty(): NavDirections =
        ActionOnlyNavDirections(R.id.leaderboard_fragment_to_empty)
    
    public fun actionLeaderboardToLoading(): NavDirections =
        ActionOnlyNavDirections(R.id.action_leaderboard_to_loading)
  }
}
