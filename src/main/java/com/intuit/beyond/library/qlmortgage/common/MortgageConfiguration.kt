/*
 * Lazily builds one shared configuration whose configure call sets up refinance, then purchase.
 */
package com.intuit.beyond.library.qlmortgage.common

import android.content.Context
import com.intuit.beyond.library.qlmortgage.purchase.MortgagePurchaseConfiguration
import com.intuit.beyond.library.qlmortgage.refinance.MortgageRefinanceConfiguration
import com.lorlemex.beaconing.BeaconingConfiguration

class MortgageConfiguration constructor(val context: Context) : BeaconingConfiguration {

    companion object {

        @Volatile
        private var instance: MortgageConfiguration? = null

        /**
         * Later calls return the first instance even when passed a different context.
         */
        fun getInstance(context: Context): MortgageConfiguration {
            return instance ?: synchronized(this) {
                // The re-check under the lock keeps two racing threads from both creating
                // instances; applicationContext avoids retaining a shorter-lived context.
                instance ?: MortgageConfiguration(context.applicationContext).also { instance = it }
            }
        }
    }

    override fun configure() {
        MortgageRefinanceConfiguration.getInstance(context).configure()
        MortgagePurchaseConfiguration.getInstance(context).configure()
    }
}
