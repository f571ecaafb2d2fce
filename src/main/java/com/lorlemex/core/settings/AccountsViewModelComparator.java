package com.lorlemex.core.settings;

import com.lorlemex.core.util.AccountViewModel;

import java.util.Comparator;

public class AccountsViewModelComparator implements Comparator<AccountViewModel> {

    /**
     * Orders by account name, ignoring case. When either argument is null it returns -1, whichever
     * side it is on.
     */
    @Override
    public int compare(AccountViewModel account1, AccountViewModel account2) {
        // either value is null
        if (account1 == null || account2 == null) {
            return -1;
        }

        return account1.getAccountName().compareToIgnoreCase(account2.getAccountName());
    }
}
