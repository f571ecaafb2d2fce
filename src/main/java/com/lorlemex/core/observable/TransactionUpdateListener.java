/*
 * Listener contract that TransactionObservable calls with each transaction update notice.
 */
package com.lorlemex.core.observable;

import com.lorlemex.core.util.FilterSpec;

public interface TransactionUpdateListener {
	public void update(TransactionUpdateInfo info);
	public FilterSpec getUpdateFilterSpec();
}
