/*
 * Orders credit ages by raw opening date, newest first, since the second argument's date is
 * compared to the first's; a null date throws NullPointerException.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.viewModel.CreditAge;

import java.util.Comparator;
import java.util.Date;

public class DatesComparator implements Comparator<CreditAge> {
    @Override
    public int compare(CreditAge creditAge1, CreditAge creditAge2) {
        Date date1 = creditAge2.getRawDateOpened();
        Date date2 = creditAge1.getRawDateOpened();
        return date1.compareTo(date2);
    }
}
