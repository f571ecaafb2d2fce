/*
 * Builds the navigation action from the ring overview to the historical screen, carrying one
 * RingData in a Bundle under the key "ringData".
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.intuit.points.R
import com.intuit.shared.model.points.RingData
import java.io.Serializable

/**
 * The private constructor means actions come only from the companion factory.
 */
class RingOverviewFragmentDirections private constructor() {
  private data class ActionRingOverviewToHistorical(
    val ringData: RingData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_ring_overview_to_historical

    @Suppress("CHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a type that implements both is stored as a
      // Parcelable.
      if (Parcelable::class.java.isAssignableFrom(RingData::class.java)) {
        result.putParcelable("ringData", this.ringData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RingData::class.java)) {
        result.putSerializable("ringData", this.ringData as Serializable)
      } else {
        // The exception is thrown only when the arguments are built, not when the action is
        // created.
        throw UnsupportedOperationException(RingData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionRingOverviewToHistorical(ringData: RingData): NavDirections =
        ActionRingOverviewToHistorical(ringData)
  }
}
