/*
 * Opens the transaction rules screen through Navigator by route name. It writes the transaction id
 * and a mode flag into the caller's bundle first.
 */
package com.lorlemex.core.txn

import android.content.Context
import android.os.Bundle
import com.lorlemex.navigation.Navigator

object TransactionRulesActivityHelper {

    fun startSuggestRulesFlow(
        context: Context?,
        txnId: Long,
        merchantUpdated: Boolean,
        bundle: Bundle
    ) {
        // The caller's bundle is changed in place. The rules screen must read these same keys.
        bundle.putLong("txnId", txnId)
        bundle.putBoolean("merchantUpdated", merchantUpdated)

        Navigator.start(context, "com.lorlemex.transactions.rules", bundle, 0)
    }

    fun startCreateRuleUpdateRuleFlow(
        context: Context?,
        txnId: Long,
        bundle: Bundle
    ) {
        bundle.putLong("txnId", txnId)
        // This flow sets openRulesDialogFromTxnDetail, where the suggest flow sets
        // merchantUpdated.
        bundle.putBoolean("openRulesDialogFromTxnDetail", true)
        Navigator.start(context, "com.lorlemex.transactions.rules", bundle, 0)
    }
}
