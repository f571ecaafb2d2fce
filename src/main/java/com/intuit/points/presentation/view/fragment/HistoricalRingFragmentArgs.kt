/*
 * Wraps one required RingData value for navigation, storing it in a Bundle under "ringData" and
 * reading it back with fromBundle. Both directions choose the storage form by checking at runtime
 * whether RingData is Parcelable or Serializable. Both throw UnsupportedOperationException when it
 * is neither.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.shared.model.points.RingData
import java.io.Serializable

/**
 * Used to Pass the ring data from one fragment to another via name-value pairs bundled into a Bundle.
 * */
data class HistoricalRingFragmentArgs(
    val ringData : RingData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(RingData::class.java)) {
            result.putParcelable("ringData", this.ringData as Parcelable)
        } else
            if (Serializable::class.java.isAssignableFrom(RingData::class.java)) {
                result.putSerializable("ringData", this.ringData as Serializable)
            } else {
                throw UnsupportedOperationException(RingData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoricalRingFragmentArgs {
            bundle.classLoader = HistoricalRingFragmentArgs::class.java.classLoader
            if (bundle.containsKey("ringData")) {
                if (Parcelable::class.java.isAssignableFrom(RingData::class.java) ||
                    Serializable::class.java.isAssignableFrom(RingData::class.java)) {
                    // bundle.get returns whichever form was stored, so one cast covers both; a key
                    // present with a null value is then rejected because ringData is non-null.
                    val ringData = bundle.get("ringData") as RingData?
                    if (ringData == null) {
                        throw IllegalArgumentException("Argument \"ringData\" is marked as non-null but was passed a null value.")
                    }
                    return HistoricalRingFragmentArgs(ringData)
                } else {
                    throw UnsupportedOperationException(RingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key throws IllegalArgumentException, since ringData has no default.
                throw IllegalArgumentException("Required argument \"ringData\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
