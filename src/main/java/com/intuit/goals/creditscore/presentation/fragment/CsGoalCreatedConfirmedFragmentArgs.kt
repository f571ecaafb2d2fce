/*
 * Holds the two navigation arguments of the credit score confirmation fragment and converts them
 * to and from a Bundle under the keys "goalData" and "isAutomator". toBundle stores the goal as
 * Parcelable when GoalsData implements it, otherwise as Serializable, otherwise throws. fromBundle
 * reads the same keys back and throws when either is missing or the goal is null, so both
 * directions must keep the keys in step.
 */
package com.intuit.goals.creditscore.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.shared.model.GoalsData
import java.io.Serializable

data class CsGoalCreatedConfirmedFragmentArgs(
    val goalData: GoalsData,
    val isAutomator: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java)) {
            result.putParcelable("goalData", this.goalData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
            result.putSerializable("goalData", this.goalData as Serializable)
        } else {
            throw UnsupportedOperationException(GoalsData::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isAutomator", this.isAutomator)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CsGoalCreatedConfirmedFragmentArgs {
            // The class loader is set so the bundle can unmarshal the GoalsData class when the
            // value is read.
            bundle.classLoader = CsGoalCreatedConfirmedFragmentArgs::class.java.classLoader
            val __goalData : GoalsData?
            if (bundle.containsKey("goalData")) {
                if (Parcelable::class.java.isAssignableFrom(GoalsData::class.java) || Serializable::class.java.isAssignableFrom(GoalsData::class.java)) {
                    // bundle.get returns the value whether it was stored as Parcelable or
                    // Serializable, so one cast covers both cases.
                    __goalData = bundle.get("goalData") as GoalsData?
                    if (__goalData == null) {
                        throw IllegalArgumentException("Argument \"goalData\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(GoalsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"goalData\" is missing and does not have an android:defaultValue")
            }
            val __isAutomator : Boolean
            // The key check is needed because getBoolean returns false for a missing key, which
            // would look the same as a passed false.
            if (bundle.containsKey("isAutomator")) {
                __isAutomator = bundle.getBoolean("isAutomator")
            } else {
                throw IllegalArgumentException("Required argument \"isAutomator\" is missing and does not have an android:defaultValue")
            }
            return CsGoalCreatedConfirmedFragmentArgs(__goalData, __isAutomator)
        }
    }
}
