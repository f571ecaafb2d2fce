/*
 * Builds the navigation request from the empty leaderboard screen to the leaderboard screen,
 * carrying one GroupLeaderboardEntity argument. Callers use the companion factory. The private
 * class supplies the action id, packs the entity into a Bundle under "leaderboardData", and
 * compares equal only on the entity.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.points.R
import com.intuit.shared.model.points.GroupLeaderboardEntity
import java.io.Serializable

class EmptyLeaderboardFragmentDirections private constructor() {
  companion object {
    fun emptyLeaderboardToLeaderboardFragment(leaderboardData: GroupLeaderboardEntity):
        NavDirections = EmptyLeaderboardToLeaderboardFragment(leaderboardData)
  }

  private class EmptyLeaderboardToLeaderboardFragment(
    private val leaderboardData: GroupLeaderboardEntity
  ) : NavDirections {
    override fun getActionId(): Int = R.id.empty_leaderboard_to_leaderboard_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check runs on the class, not the value. Parcelable wins when the entity implements
      // both, and a type implementing neither throws here, when the arguments are read, rather
      // than at construction.
      if (Parcelable::class.java.isAssignableFrom(GroupLeaderboardEntity::class.java)) {
        result.putParcelable("leaderboardData", this.leaderboardData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GroupLeaderboardEntity::class.java)) {
        result.putSerializable("leaderboardData", this.leaderboardData as Serializable)
      } else {
        throw UnsupportedOperationException(GroupLeaderboardEntity::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EmptyLeaderboardToLeaderboardFragment) return false
      if (this.leaderboardData != other.leaderboardData) return false
      return true
    }

    override fun hashCode(): Int = leaderboardData.hashCode()

    override fun toString(): String =
        "EmptyLeaderboardToLeaderboardFragment(leaderboardData=$leaderboardData)"
  }
}
