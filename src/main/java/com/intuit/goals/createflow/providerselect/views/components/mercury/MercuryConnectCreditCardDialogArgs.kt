/*
 * Holds the dialog's navigation arguments and converts them to and from a Bundle under the keys
 * allAccountsUsed and goalIntent. toBundle and fromBundle must agree on those keys and on how
 * GoalIntent is stored. The storage choice is made at runtime by whether the type is Parcelable or
 * Serializable.
 */
package com.intuit.goals.createflow.providerselect.views.components.mercury

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.intuit.goals.common.presentation.models.GoalIntent
import java.io.Serializable

data class MercuryConnectCreditCardDialogArgs(
    val allAccountsUsed: Boolean,
    val goalIntent: GoalIntent = GoalIntent.CC_DEBT
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("allAccountsUsed", this.allAccountsUsed)
        // Parcelable is preferred. If GoalIntent is neither Parcelable nor Serializable,
        // goalIntent is left out, and fromBundle would then fall back to CC_DEBT.
        if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java)) {
            result.putParcelable("goalIntent", this.goalIntent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
            result.putSerializable("goalIntent", this.goalIntent as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MercuryConnectCreditCardDialogArgs {
            // Set so that a Parcelable or Serializable goalIntent value is read back with this
            // class's class loader.
            bundle.classLoader = MercuryConnectCreditCardDialogArgs::class.java.classLoader
            val __allAccountsUsed : Boolean
            // allAccountsUsed has no default, so a bundle without it fails with
            // IllegalArgumentException.
            if (bundle.containsKey("allAccountsUsed")) {
                __allAccountsUsed = bundle.getBoolean("allAccountsUsed")
            } else {
                throw IllegalArgumentException("Required argument \"allAccountsUsed\" is missing and does not have an android:defaultValue")
            }
            val __goalIntent : GoalIntent?
            if (bundle.containsKey("goalIntent")) {
                if (Parcelable::class.java.isAssignableFrom(GoalIntent::class.java) ||
                        Serializable::class.java.isAssignableFrom(GoalIntent::class.java)) {
                    __goalIntent = bundle.get("goalIntent") as GoalIntent?
                } else {
                    throw UnsupportedOperationException(GoalIntent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is rejected rather than replaced by the
                // default.
                if (__goalIntent == null) {
                    throw IllegalArgumentException("Argument \"goalIntent\" is marked as non-null but was passed a null value.")
                }
            } else {
                // For example, a bundle holding only allAccountsUsed=true yields
                // MercuryConnectCreditCardDialogArgs(true, CC_DEBT).
                __goalIntent = GoalIntent.CC_DEBT
            }
            return MercuryConnectCreditCardDialogArgs(__allAccountsUsed, __goalIntent)
        }
    }
}
