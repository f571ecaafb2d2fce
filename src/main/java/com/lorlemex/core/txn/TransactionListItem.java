/*
 * Lets rows of different kinds share one transaction list, each reporting its own int view type.
 */
package com.lorlemex.core.txn;

public interface TransactionListItem {
    public int getViewType();
}
