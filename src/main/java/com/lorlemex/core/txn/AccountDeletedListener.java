/*
 * Callback interface whose single method, onAccountIsDeleted, takes and returns nothing.
 */
package com.lorlemex.core.txn;

public interface AccountDeletedListener {

    public void onAccountIsDeleted();
}
