/*
 * Carries the two navigation arguments of the savings goal confirmation screen and converts them
 * to and from a Bundle. toBundle stores goalData as a Parcelable or a Serializable, depending on
 * which interface GoalsData implements, and stores the isAutomator flag beside it. fromBundle
 * reads both back under the same key strings and throws when either key is missing or goalData is
 * null. The two methods must keep the keys "goalData" and "isAutomator" identical.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.shared.model.GoalsData
import java.io.Serializable

data class SavingsGoalCreationConfirmedFragmentArgs(
        val goalData: GoalsData,
        val isAutomator: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check tests the GoalsData class, not the instance, so every call takes the same
        // branch; if GoalsData implemented both interfaces, the Parcelable path would win.
        if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java)) {
            result.putParcelable("goalData", this.goalData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
            result.putSerializable("goalData", this.goalData as Serializable)
        } else {
            throw UnsupportedOperationException(GoalsData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isAutomator", this.isAutomator)
        return result
    }

    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SavingsGoalCreationConfirmedFragmentArgs {
            // The bundle gets this class's loader before any read, so a stored Parcelable can be
            // rebuilt with the app's own classes.
            bundle.classLoader = SavingsGoalCreationConfirmedFragmentArgs::class.java.classLoader
            val __goalData : GoalsData?
            if (bundle.containsKey("goalData")) {
                if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
                    // bundle.get returns whatever object toBundle stored, so this one cast covers
                    // both the Parcelable and the Serializable path.
                    __goalData = bundle.get("goalData") as GoalsData?
                } else {
                    throw UnsupportedOperationException(GoalsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__goalData == null) {
                    throw IllegalArgumentException("Argument \"goalData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"goalData\" is missing and does not have an android:defaultValue")
            }
            val __isAutomator : Boolean
            if (bundle.containsKey("isAutomator")) {
                // getBoolean would return false for a missing key, so only the containsKey check
                // above makes this flag required.
                __isAutomator = bundle.getBoolean("isAutomator")
            } else {
                throw IllegalArgumentException("Required argument \"isAutomator\" is missing and does not have an android:defaultValue")
            }
            return SavingsGoalCreationConfirmedFragmentArgs(__goalData, __isAutomator)
        }
    }
}
