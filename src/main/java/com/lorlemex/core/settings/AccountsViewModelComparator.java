package com.lorlemex.core.settings;

import com.lorlemex.core.util.AccountViewModel;

import java.util.Comparator;

public class AccountsViewModelComparator implements Comparator<AccountViewModel> {

    /**
     * Orders by account name, ignoring case. A null argument orders before any non-null account,
     * and two nulls are equal.
     */
    @Override
    public int compare(AccountViewModel account1, AccountViewModel account2) {
        // either value is null
        if (account1 == null || account2 == null) {
            return account1 == account2 ? 0 : (account1 == null ? -1 : 1);
        }

        return account1.getAccountName().compareToIgnoreCase(account2.getAccountName());
    }
}
