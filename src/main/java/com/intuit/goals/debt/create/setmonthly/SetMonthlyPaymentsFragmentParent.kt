/*
 * Lets the fragment pass an accepted payment and error-dismiss callback to its host.
 */
package com.intuit.goals.debt.create.setmonthly

import android.content.DialogInterface

interface SetMonthlyPaymentsFragmentParent {
    fun monthlyPaymentSet(goal: Int, errorDismiss: (DialogInterface, Int) -> Unit)
}
