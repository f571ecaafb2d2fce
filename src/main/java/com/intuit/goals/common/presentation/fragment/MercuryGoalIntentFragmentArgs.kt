/*
 * Converts the required "goalIntent" argument between a typed GoalIntent and a Bundle for
 * navigation. When writing, the GoalIntent class is checked for Parcelable first, then
 * Serializable. When reading, a GoalIntent class that is neither is rejected before the value is
 * fetched. A missing key or null value is refused rather than defaulted, so the receiving screen
 * always gets a non-null intent. The same key string must be used here and by whatever builds the
 * bundle, or fromBundle reports the argument as missing.
 */
package com.intuit.goals.common.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

data class MercuryGoalIntentFragmentArgs(
    val goalIntent: GoalIntent
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Only one branch ever applies, because the check depends on the GoalIntent class, not on
        // the value passed in.
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
            result.putParcelable("goalIntent", this.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
            result.putSerializable("goalIntent", this.goalIntent as Serializable)
        } else {
            throw UnsupportedOperationException(GoalIntent::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MercuryGoalIntentFragmentArgs {
            // This must run before bundle.get, so unparcelling finds the module's own GoalIntent
            // class.
            bundle.setClassLoader(MercuryGoalIntentFragmentArgs::class.java.classLoader)
            val __goalIntent : GoalIntent?
            if (bundle.containsKey("goalIntent")) {
                if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) ||
                        Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                    __goalIntent = bundle.get("goalIntent") as GoalIntent?
                } else {
                    throw UnsupportedOperationException(GoalIntent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A caller may have put an explicit null under the key; that passes containsKey
                // but is rejected here.
                if (__goalIntent == null) {
                    throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so navigating here without this key always fails at
                // this point.
                throw IllegalArgumentException("Required argument \"goalIntent\" is missing and does not have an android:defaultValue")
            }
            return MercuryGoalIntentFragmentArgs(__goalIntent)
        }
    }
}
