/*
 * Carries two required Int arguments, totalDebt and numAccount, into and out of a Bundle; toBundle
 * writes exactly the keys that fromBundle reads.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury

import android.os.Bundle
import androidx.navigation.NavArgs

public data class MercurySetMonthlyPaymentsFragmentArgs(
  public val totalDebt: Int,
  public val numAccount: Int
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("totalDebt", this.totalDebt)
    result.putInt("numAccount", this.numAccount)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MercurySetMonthlyPaymentsFragmentArgs {
      bundle.setClassLoader(MercurySetMonthlyPaymentsFragmentArgs::class.java.classLoader)
      val __totalDebt : Int
      // containsKey is checked first because getInt returns 0 for an absent key, so an absent key
      // could not otherwise be told apart from a real zero; a missing key throws
      // IllegalArgumentException instead.
      if (bundle.containsKey("totalDebt")) {
        __totalDebt = bundle.getInt("totalDebt")
      } else {
        throw IllegalArgumentException("Required argument \"totalDebt\" is missing and does not have an android:defaultValue")
      }
      val __numAccount : Int
      if (bundle.containsKey("numAccount")) {
        __numAccount = bundle.getInt("numAccount")
      } else {
        throw IllegalArgumentException("Required argument \"numAccount\" is missing and does not have an android:defaultValue")
      }
      // Keys are checked in declaration order, so when both are missing the exception names
      // totalDebt.
      return MercurySetMonthlyPaymentsFragmentArgs(__totalDebt, __numAccount)
    }
  }
}
