/*
 * Picks which activity class name to use for the transaction list and bills screens, deciding once
 * when the object initializes, based on the app delegate's supports check.
 */
package com.lorlemex.core.util

import com.lorlemex.data.util.App
import kotlin.jvm.JvmField

object LDActivityFlow {
    @JvmField
    val ACTIVITY_TXN_LIST = MintUtils
            .getActivityName(if (App.getDelegate().supports(70))
                "com.lorlemex.core.txn.TransactionListActivity"
            else
                "com.lorlemex.core.txn.TxnListActivity")

    @JvmField
    val ACTIVITY_BILLS = MintUtils
            .getActivityName(if (App.getDelegate().supports(20010))
                "com.intuit.bpFlow.bills.BillsActivityV2"
            else
                "com.intuit.bpFlow.bills.BillsActivity")
}
