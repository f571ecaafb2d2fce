/*
 * Holds the one required navigation argument, a GroupLeaderboardEntity, and moves it in and out of
 * a Bundle under the key "leaderboardData". toBundle chooses Parcelable or Serializable storage by
 * inspecting the entity class at run time. fromBundle reads the same key and rejects a missing or
 * null value, so both sides depend on that exact key string.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.shared.model.points.GroupLeaderboardEntity
import java.io.Serializable

data class LeaderboardFragmentArgs(
  val leaderboardData: GroupLeaderboardEntity
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as a
    // Parcelable.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LeaderboardFragmentArgs {
      // The bundle gets this class's loader so the stored entity can be rebuilt with the app's own
      // classes.
      bundle.classLoader = LeaderboardFragmentArgs::class.java.classLoader
      val __leaderboardData : GroupLeaderboardEntity?
      if (bundle.containsKey("leaderboardData")) {
        if (Parcelable::class.java.isAssignableFrom(GroupLeaderboardEntity::class.java) ||
            Serializable::class.java.isAssignableFrom(GroupLeaderboardEntity::class.java)) {
          // bundle.get returns the value whether it was stored as a Parcelable or as a
          // Serializable, so one cast covers both storage forms.
          __leaderboardData = bundle.get("leaderboardData") as GroupLeaderboardEntity?
        } else {
          throw UnsupportedOperationException(GroupLeaderboardEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, keeping the
        // constructor argument non-null.
        if (__leaderboardData == null) {
          throw IllegalArgumentException("Argument \"leaderboardData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"leaderboardData\" is missing and does not have an android:defaultValue")
      }
      return LeaderboardFragmentArgs(__leaderboardData)
    }
  }
}
