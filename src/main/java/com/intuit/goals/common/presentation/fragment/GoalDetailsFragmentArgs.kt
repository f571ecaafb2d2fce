/*
 * Carries the one required "goal" argument of a navigation destination between a typed GoalsData
 * and an Android Bundle. toBundle stores the goal as Parcelable or Serializable, choosing by the
 * GoalsData class. fromBundle reads it back and rejects a missing key or a null value with
 * IllegalArgumentException. If GoalsData is neither Parcelable nor Serializable, both directions
 * throw UnsupportedOperationException.
 */
package com.intuit.goals.common.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.shared.model.GoalsData
import java.io.Serializable

data class GoalDetailsFragmentArgs(
    val goal: GoalsData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not the instance, so every goal takes the same
        // branch; Parcelable is preferred when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java)) {
            result.putParcelable("goal", this.goal as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
            result.putSerializable("goal", this.goal as Serializable)
        } else {
            throw UnsupportedOperationException(GoalsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoalDetailsFragmentArgs {
            // The loader is set before any read so the Bundle can resolve this module's GoalsData
            // class when it rebuilds the stored value.
            bundle.setClassLoader(GoalDetailsFragmentArgs::class.java.classLoader)
            val __goal : GoalsData?
            if (bundle.containsKey("goal")) {
                if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
                    __goal = bundle.get("goal") as GoalsData?
                } else {
                    throw UnsupportedOperationException(GoalsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // containsKey is true even for a key stored with a null value, so null has to be
                // rejected here separately.
                if (__goal == null) {
                    throw IllegalArgumentException("Argument \"goal\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"goal\" is missing and does not have an android:defaultValue")
            }
            return GoalDetailsFragmentArgs(__goal)
        }
    }
}
