/*
 * Supplies CLOSED as the account status to the inherited account history list fragment.
 */
package com.lorlemex.core.creditmonitor;

public class CreditScoreClosedAccountHistoryListFragment extends CreditScoreAccountHistoryListFragment{

	@Override
	public AccountStatus getAccountStatus() {
		return AccountStatus.CLOSED;
	}
}
