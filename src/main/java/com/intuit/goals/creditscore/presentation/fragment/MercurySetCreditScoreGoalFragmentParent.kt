/*
 * A host implements this to receive a chosen credit score and a dismiss handler for an error
 * dialog.
 */
package com.intuit.goals.creditscore.presentation.fragment

import android.content.DialogInterface

public interface MercurySetCreditScoreGoalFragmentParent {
  public fun creditScoreSet(score: Int, errorDismiss: (DialogInterface, Int) -> Unit)
}
