package com.intuit.beyond.library

import android.os.Bundle

interface OnAppAction {
    enum class ActionType {

        /**
         * The user has requested to register for more detailed credit score.
         */
        CreditScoreReg,

        /**
         * The user has requested to launch the app's offer tab.
         */
        OffersTab,

        /**
         * The user has requested full details on an offer.
         */
        FullDetails,

        /**
         * The user has requested to start the Prequal Flow
         */
        Prequal
    }

    /**
     * extras defaults to null, so callers may omit it; implementations must handle a missing
     * Bundle for any ActionType.
     */
    fun onAppAction(type: ActionType, extras: Bundle? = null)
}
