/*
 * Declares a callback that receives an Int goal plus a handler with the (DialogInterface, Int)
 * shape of a dialog click listener.
 */
package com.intuit.goals.createflow.setmonthly.views.fragments.mercury

import android.content.DialogInterface

interface MercurySetMonthlyPaymentsFragmentParent {
    fun monthlyPaymentSet(
        goal: Int,
        errorDismiss: (dialog: DialogInterface, which: Int) -> Unit
    )
}
