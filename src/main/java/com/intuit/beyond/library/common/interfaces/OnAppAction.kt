/*
 * Callback asking the host app to perform one of a fixed set of actions, with optional extras.
 */
package com.intuit.beyond.library.common.interfaces

import android.os.Bundle

interface OnAppAction {

    enum class ActionType {
        CreditScoreReg, OffersTab, FullDetails, Prequal, Premium, BillNegotiation
    }

    fun onAppAction(type: ActionType, extras: Bundle? = null)
}
