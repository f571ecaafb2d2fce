/*
 * A credit usage row for one account, holding the tradeline's raw strings and its monthly
 * utilization entries. The display getters take a Context to resolve localized strings and format
 * amounts through CreditUtils.
 */
package com.lorlemex.data.service.creditReports.viewModel;

import android.content.Context;

import com.lorlemex.data.service.creditReports.CreditUtilization;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;
import com.lorlemex.data.service.creditReports.creditUtil.CreditUtils;
import com.lorlemex.shared.R;

import java.util.List;

public class CreditUsage {

    private String id;
    private String creditorName;
    private String currentBalance;
    private String creditLimit;
    /**
     * The list is either the matched history tradeline's own list or a new empty one, as built by
     * the constructor.
     */
    private List<CreditUtilization> creditUtilizationList;
    private String accountUsagePercentage;

    public CreditUsage(String id, String creditorName, String currentBalance, String creditLimit,
                       List<CreditUtilization> creditUtilizationList,
                       String acountUsagePercentage) {
        this.id = id;
        this.creditorName = creditorName;
        this.currentBalance = currentBalance;
        this.creditLimit = creditLimit;
        this.creditUtilizationList = creditUtilizationList;
        this.accountUsagePercentage = acountUsagePercentage;
    }

    public String getId() {
        return id;
    }

    public String getCreditorName(Context context) {
        // A null creditor name shows the shared no-value string.
        return creditorName == null ? context.getString(R.string.cs_no_value) : creditorName;
    }

    private String getCurrentBalance(Context context) {
        return CreditUtils.getFormattedAmount(context, currentBalance, false);
    }

    private String getCreditLimit(Context context) {
        return CreditUtils.getFormattedAmount(context, creditLimit, false);
    }

    public String getDescription(Context context) {
        // The format string receives the formatted balance first and the limit second.
        return String.format(context.getString(R.string.cs_utilization_description), getCurrentBalance(context), getCreditLimit(context));
    }

    /**
     * Six months here, while the report-wide and account detail histories keep five.
     */
    public List<CreditUtilizationHistoryMonth> getUtilizationHistoryLastSixMonths() {
        return CreditUtils.getUtilizationHistoryLastMonths(creditUtilizationList, 6);
    }

    public Double getAccountUsagePercentage() {
        // Null gives 0.0 because the ternary widens to double; otherwise the text is parsed, so
        // "42.5" gives 42.5 and non-numeric text throws NumberFormatException.
        return accountUsagePercentage == null ? 0 : Double.parseDouble(accountUsagePercentage);
    }
}
