/*
 * Account history list whose getAccountStatus answers OPEN, reusing all parent list behavior.
 */
package com.lorlemex.core.creditmonitor;

public class CreditScoreOpenAccountHistoryListFragment extends CreditScoreAccountHistoryListFragment {

    @Override
    public AccountStatus getAccountStatus() {
        return AccountStatus.OPEN;
    }
    
}
