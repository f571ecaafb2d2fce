/*
 * Resolves two activity names once, when the class loads, each choosing between two activity class
 * names by a delegate feature flag.
 */
package com.lorlemex.core.util;

import com.lorlemex.data.util.App;

public class LaunchDarklyActivityUtil {
    public static final String ACTIVITY_BILLS = MintUtils.getActivityName(App.getDelegate().supports(20010) ? "com.intuit.bpFlow.bills.BillsActivityV2" : "com.intuit.bpFlow.bills.BillsActivity");
    public static final String ACTIVITY_TXN_LIST = MintUtils.getActivityName(App.getDelegate().supports(70) ? "com.lorlemex.core.txn.TransactionListActivity" : "com.lorlemex.core.txn.TxnListActivity");
}
