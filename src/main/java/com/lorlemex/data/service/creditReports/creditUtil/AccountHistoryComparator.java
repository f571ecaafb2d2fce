/*
 * Orders account histories by raw opening date, newest first, because the arguments are swapped
 * before Date.compareTo; a null date throws NullPointerException.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.viewModel.AccountHistory;

import java.util.Comparator;
import java.util.Date;

public class AccountHistoryComparator implements Comparator<AccountHistory> {
    @Override
    public int compare(AccountHistory accountHistory1, AccountHistory accountHistory2) {
        Date date1 = accountHistory2.getRawDateOpened();
        Date date2 = accountHistory1.getRawDateOpened();
        return date1.compareTo(date2);
    }
}
