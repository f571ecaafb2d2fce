/*
 * Orders inquiries by raw date with the most recent first, because the arguments are swapped
 * before Date.compareTo; a null date throws NullPointerException.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.Inquiries;

import java.util.Comparator;
import java.util.Date;

public class InquiriesComparator implements Comparator<Inquiries.Inquiry> {
    @Override
    public int compare(Inquiries.Inquiry inquiry1, Inquiries.Inquiry inquiry2) {
        Date date1 = inquiry2.getRawDate();
        Date date2 = inquiry1.getRawDate();
        return date1.compareTo(date2);
    }
}
