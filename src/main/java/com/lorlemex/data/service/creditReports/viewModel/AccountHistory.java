/*
 * Wraps an account's id, name, opening date and balance for a credit-history list. getDateOpened
 * relies on getRawDateOpened to parse the stored yyyy-MM-dd'T'HH:mm:ss text and then shows it as
 * month and year inside the cs_date_opened string. The balance is shown as whole dollars with
 * thousands grouping, and its label depends on isClosed.
 */
package com.lorlemex.data.service.creditReports.viewModel;

import android.content.Context;

import com.lorlemex.shared.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountHistory {
    private String id;
    private String displayName;
    private String dateOpened;
    private String accountBalance;
    private boolean isClosed;

    public AccountHistory(String id, String displayName, String dateOpened, String accountBalance,
                          boolean isClosed) {
        this.id = id;
        this.displayName = displayName;
        this.dateOpened = dateOpened;
        this.accountBalance = accountBalance;
        this.isClosed = isClosed;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * On a ParseException the method keeps the Date created just before, the current time, so a
     * malformed date shows as the present month.
     */
    public Date getRawDateOpened() {
        DateFormat rawFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = new Date();
        try {
            date = rawFormat.parse(dateOpened);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public String getDateOpened(Context context) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM yyyy");
        Date date = getRawDateOpened();
        return String.format(context.getString(R.string.cs_date_opened), formatter.format(date));

    }

    public String getAccountBalance(Context context) {
        if (accountBalance == null) {
            return context.getString(R.string.cs_no_value);
        }
        // The "$" is a literal prefix and the pattern has no decimals, so "1234567.8" formats as
        // "$1,234,568". A non-numeric string throws NumberFormatException from Double.parseDouble.
        String SUFFIX_FLAG = "$###,###,##0";
        DecimalFormat DECIMAL_FORMATTER = new DecimalFormat(SUFFIX_FLAG);
        double val = Double.parseDouble(accountBalance);
        return DECIMAL_FORMATTER.format(val);
    }

    public boolean isClosed() {
        return isClosed;
    }

    public String getBalanceLabelText(Context context) {
        return isClosed ? context.getString(R.string.cs_closed_account_balance) :
                context.getString(R.string.cs_balance);
    }
}
