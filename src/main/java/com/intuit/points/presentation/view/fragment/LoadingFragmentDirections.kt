/*
 * Builds the navigation requests used to leave a loading screen for one of three destinations: a
 * data state carrying a leaderboard entity, an empty state with no arguments, or an error state
 * described by resource ids. Callers use only the companion factories, which return NavDirections.
 * The private data classes supply the action id and pack their fields into a Bundle under fixed
 * keys, which the destination must read back under the same names.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.intuit.points.R
import com.intuit.shared.model.points.GroupLeaderboardEntity
import java.io.Serializable

class LoadingFragmentDirections private constructor() {
  private data class ActionLoadingToDataState(
    val leaderboardData: GroupLeaderboardEntity,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loading_to_data_state

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check runs on the declared class, not on the instance, so the same branch is taken
        // on every call: Parcelable first, then Serializable.
        if (Parcelable::class.java.isAssignableFrom(GroupLeaderboardEntity::class.java)) {
          result.putParcelable("leaderboardData", this.leaderboardData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupLeaderboardEntity::class.java)) {
          result.putSerializable("leaderboardData", this.leaderboardData as Serializable)
        } else {
          // This throws when the arguments are built, which is when navigation reads them, not
          // when the factory is called.
          throw UnsupportedOperationException(GroupLeaderboardEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionLoadingToErrorState(
    val title: Int,
    val subtitle: Int,
    val buttonText: Int,
    @DrawableRes
    val iconRes: Int,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loading_to_error_state

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The keys must match the destination's argument names. Each value is a raw resource id
        // stored as an int.
        result.putInt("title", this.title)
        result.putInt("subtitle", this.subtitle)
        result.putInt("buttonText", this.buttonText)
        result.putInt("iconRes", this.iconRes)
        return result
      }
  }

  companion object {
    fun actionLoadingToDataState(leaderboardData: GroupLeaderboardEntity): NavDirections =
        ActionLoadingToDataState(leaderboardData)

    fun actionLoadingToEmptyState(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loading_to_empty_state)

    /**
     * The first three parameters have defaults. Because iconRes follows them and has no default,
     * callers that omit any of them must pass iconRes by name.
     */
    fun actionLoadingToErrorState(
      @StringRes title: Int = R.string.error_fragment_default_title,
      @StringRes subtitle: Int = R.string.error_fragment_default_subtitle,
      @StringRes buttonText: Int = R.string.error_fragment_default_button,
      @DrawableRes iconRes: Int,
    ): NavDirections = ActionLoadingToErrorState(title, subtitle, buttonText, iconRes)
  }
}
