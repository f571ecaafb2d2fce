/*
 * Carries the two navigation arguments, a goal and an automator flag, and converts them to and
 * from a Bundle. toBundle writes the goal as a Parcelable when its class allows it, or else as a
 * Serializable. fromBundle rejects any argument that is missing and any null goal, so a built
 * instance always holds both values.
 */
package com.intuit.goals.creditscore.goalset.views.fragments.mercury

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

data class MercuryCSGoalSettingDoneFragmentArgs(
    val goalData: com.intuit.shared.model.GoalsData,
    val isAutomator: Boolean,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, not the instance, and Parcelable is tested first, so a class
        // that implements both is written as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(com.intuit.shared.model.GoalsData::class.java)) {
            result.putParcelable("goalData", this.goalData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(com.intuit.shared.model.GoalsData::class.java)) {
            result.putSerializable("goalData", this.goalData as Serializable)
        } else {
            throw UnsupportedOperationException(com.intuit.shared.model.GoalsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isAutomator", this.isAutomator)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MercuryCSGoalSettingDoneFragmentArgs {
            // Setting the class loader lets the bundle resolve the goal class while unpacking it.
            bundle.classLoader = MercuryCSGoalSettingDoneFragmentArgs::class.java.classLoader
            val __goalData : com.intuit.shared.model.GoalsData?
            if (bundle.containsKey("goalData")) {
                if (Parcelable::class.java.isAssignableFrom(com.intuit.shared.model.GoalsData::class.java) || Serializable::class.java.isAssignableFrom(com.intuit.shared.model.GoalsData::class.java)) {
                    // get returns whichever form was stored; the nullable cast lets a stored null
                    // reach the check below.
                    __goalData = bundle.get("goalData") as com.intuit.shared.model.GoalsData?
                    if (__goalData == null) {
                        throw IllegalArgumentException("Argument \"goalData\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(com.intuit.shared.model.GoalsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"goalData\" is missing and does not have an android:defaultValue")
            }
            // containsKey is needed because getBoolean returns false for an absent key, which
            // would otherwise hide a missing argument.
            if (bundle.containsKey("isAutomator")) {
                val isAutomator = bundle.getBoolean("isAutomator")
                return MercuryCSGoalSettingDoneFragmentArgs(__goalData, isAutomator)
            } else {
                throw IllegalArgumentException("Required argument \"isAutomator\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
