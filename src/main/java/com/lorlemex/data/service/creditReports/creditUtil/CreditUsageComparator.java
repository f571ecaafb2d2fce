/*
 * Orders credit usages by account usage percentage, highest first, because o2 is passed to
 * Double.compare before o1.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.viewModel.CreditUsage;

import java.util.Comparator;

public class CreditUsageComparator implements Comparator<CreditUsage> {
    @Override
    public int compare(CreditUsage o1, CreditUsage o2) {
        return Double.compare(o2.getAccountUsagePercentage(), o1.getAccountUsagePercentage());
    }
}
