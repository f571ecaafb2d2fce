/*
 * Holds one credit-report account's raw values and turns each into display text for an Android
 * screen. Most getters take a Context only to load a format string or the cs_no_value placeholder
 * from resources, and return that placeholder when the value is absent. Dates pass through
 * getFormattedDateOrNoValue and getFormattedDate, and money amounts through
 * CreditUtils.getFormattedAmount. No field is reassigned after the constructor, but
 * getPaymentHistoryUpToLastFourYears sorts, in place, the list it reads from
 * detailedPaymentHistories.
 */
package com.lorlemex.data.service.creditReports.viewModel;

import android.content.Context;

import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;
import com.lorlemex.data.service.creditReports.DetailedPaymentHistories;
import com.lorlemex.data.service.creditReports.DetailedPaymentHistory;
import com.lorlemex.data.service.creditReports.HistoryDerogatoryCounters;
import com.lorlemex.data.service.creditReports.PaymentFrequency;
import com.lorlemex.data.service.creditReports.PaymentStatus;
import com.lorlemex.data.service.creditReports.PortfolioType;
import com.lorlemex.data.service.creditReports.Responsibility;
import com.lorlemex.data.service.creditReports.TypeOfAccount;
import com.lorlemex.data.service.creditReports.WorstPaymentStatus;
import com.lorlemex.data.service.creditReports.creditUtil.CreditUtils;
import com.lorlemex.data.service.creditReports.creditUtil.YearComparator;
import com.lorlemex.shared.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AccountDetail {

    private String id;
    private String accountUsagePercentage;
    private String subscriberName;
    private TypeOfAccount accountType;
    private PortfolioType portfolioType;
    private String dateOpened;
    private String status;
    private String creditLimit;
    private String lastReported;
    private String creditorName;
    private PaymentFrequency paymentFrequency;
    private Responsibility responsibility;
    private String balance;
    private String highestBalance;
    private PaymentStatus paymentStatus;
    private WorstPaymentStatus worstPaymentStatus;
    private String dateOfLastPayment;
    private HistoryDerogatoryCounters historyDerogatoryCounters;
    private DetailedPaymentHistories detailedPaymentHistories;
    private int numHistoryMonths;
    private List<CreditUtilizationHistoryMonth> utilizationHistoryMonthList;
    private String monthlyPaymentAmount;

    /**
     * Stores every argument as given, without checks. status comes before dateOpened here, the
     * reverse of the field order, and both are Strings, so swapped arguments at a call site would
     * still compile.
     */
    public AccountDetail(String id, String accountUsagePercentage, String subscriberName,
                         TypeOfAccount accountType, PortfolioType portfolioType, String status,
                         String dateOpened, String creditLimit, String lastReported,
                         String creditorName, PaymentFrequency paymentFrequency,
                         Responsibility responsibility, String balance, String highestBalance,
                         PaymentStatus paymentStatus, WorstPaymentStatus worstPaymentStatus,
                         String dateOfLastPayment, HistoryDerogatoryCounters historyDerogatoryCounters,
                         DetailedPaymentHistories detailedPaymentHistories, int numHistoryMonths,
                         List<CreditUtilizationHistoryMonth> utilizationHistoryMonthList,
                         String monthlyPaymentAmount) {
        this.id = id;
        this.accountUsagePercentage = accountUsagePercentage;
        this.subscriberName = subscriberName;
        this.accountType = accountType;
        this.portfolioType = portfolioType;
        this.status = status;
        this.dateOpened = dateOpened;
        this.creditLimit = creditLimit;
        this.lastReported = lastReported;
        this.creditorName = creditorName;
        this.paymentFrequency = paymentFrequency;
        this.responsibility = responsibility;
        this.balance = balance;
        this.highestBalance = highestBalance;
        this.paymentStatus = paymentStatus;
        this.worstPaymentStatus = worstPaymentStatus;
        this.dateOfLastPayment = dateOfLastPayment;
        this.historyDerogatoryCounters = historyDerogatoryCounters;
        this.detailedPaymentHistories = detailedPaymentHistories;
        this.numHistoryMonths = numHistoryMonths;
        this.utilizationHistoryMonthList = utilizationHistoryMonthList;
        this.monthlyPaymentAmount = monthlyPaymentAmount;
    }

    public String getId() {
        return id;
    }

    /**
     * Rounds the stored number to a whole value and inserts it into the cs_on_time_percentage
     * format, for example "33.6" gives Math.round(33.6f) = 34, then "34" is formatted.
     */
    public String getAccountUsagePercentage(Context context) {
        if (accountUsagePercentage != null) {
            // A non-numeric string makes Float.parseFloat throw NumberFormatException here, so
            // only null reaches the placeholder branch.
            String usagePct = Integer.toString(Math.round(Float.parseFloat(accountUsagePercentage)));
            return String.format(context.getString(R.string.cs_on_time_percentage), usagePct);
        } else {
            return context.getString(R.string.cs_no_value);
        }
    }

    public String getSubscriberName(Context context) {
        return subscriberName != null ? subscriberName : context.getString(R.string.cs_no_value);
    }

    /**
     * Falls back in order: accountType's description, then portfolioType's code, then the
     * placeholder. A non-null accountType whose description is null returns null rather than
     * moving on to portfolioType.
     */
    public String getAccountType(Context context) {
        return (accountType != null) ? accountType.getDescription() :
                (portfolioType != null) ? portfolioType.getCode() :
                        context.getString(R.string.cs_no_value);
    }

    public String getStatus(Context context) {
        return status != null ? status : context.getString(R.string.cs_no_value);
    }

    /**
     *
     * @param context
     * @return String - Formats a provided input date of yyyy-MM-dd'T'HH:mm:ss to MMM d, yyyy
     */
    public String getDateOpened(Context context) {
        // getFormattedDate returns null when the string doesn't parse, so a non-null but malformed
        // date also gives cs_no_value.
        return getFormattedDateOrNoValue(context, dateOpened);
    }

    public String getCreditLimit(Context context) {
        return CreditUtils.getFormattedAmount(context, creditLimit, true);
    }

    public String getLastReported(Context context) {
        return getFormattedDateOrNoValue(context, lastReported);
    }

    public String getCreditorName(Context context) {
        return creditorName != null ? creditorName : context.getString(R.string.cs_no_value);
    }

    public String getPaymentFrequency(Context context) {
        return (paymentFrequency != null) ? paymentFrequency.getDescription() : context.getString(R.string.cs_no_value);
    }

    /**
     * Unlike the other enum-backed getters, this one also treats a null description as missing and
     * shows the placeholder.
     */
    public String getResponsibility(Context context) {
        return ((responsibility == null) || (responsibility.getDescription()==null))
                ? context.getString(R.string.cs_no_value) : responsibility.getDescription();
    }

    public String getBalance(Context context) {
        return CreditUtils.getFormattedAmount(context, balance, true);
    }

    public String getHighestBalance(Context context) {
        return CreditUtils.getFormattedAmount(context, highestBalance, true);
    }

    public String getPaymentStatus(Context context) {
        return paymentStatus != null ? paymentStatus.getDescription() : context.getString(R.string.cs_no_value);
    }

    public String getWorstPaymentStatus(Context context) {
        return worstPaymentStatus != null ? worstPaymentStatus.getDescription() :
                context.getString(R.string.cs_no_value);
    }

    /**
     *
     * @param context
     * @return String - Formats a provided input date of yyyy-MM-dd'T'HH:mm:ss to MMM d, yyyy
     */
    public String getDateOfLastPayment(Context context) {
        return getFormattedDateOrNoValue(context, dateOfLastPayment);
    }

    /**
     * Needs no Context and has no placeholder: the raw text gets a "$" prefix with no grouping or
     * rounding, so "125.5" gives "$125.5", and null gives "$0".
     */
    public String getMonthlyPaymentAmount() {
        return monthlyPaymentAmount != null ? "$" + monthlyPaymentAmount : "$0";
    }

    /**
     * @param context
     * @return counts of 30/60/90 days past due, joined as "30/60/90"
     */
    public String getHistoryDerogatoryCounters(Context context) {
        // All three counts must be non-null, and if any one is missing the placeholder is shown.
        // For counts "2", "0" and "1" the result is "2/0/1".
        if(historyDerogatoryCounters != null && historyDerogatoryCounters.getCount30DayPastDue()!=null &&
                historyDerogatoryCounters.getCount60DayPastDue()!=null &&
                historyDerogatoryCounters.getCount90DayPastDue()!=null) {
            String paymentCounter30Due = historyDerogatoryCounters.getCount30DayPastDue();
            String paymentCounter60Due = historyDerogatoryCounters.getCount60DayPastDue();
            String paymentCounter90Due = historyDerogatoryCounters.getCount90DayPastDue();
            return paymentCounter30Due + "/" + paymentCounter60Due + "/" + paymentCounter90Due;
        } else {
            return context.getString(R.string.cs_no_value);
        }
    }

    public DetailedPaymentHistories getDetailedPaymentHistories() {
        return detailedPaymentHistories;
    }

    /**
     * Returns null, not an empty list, when there is no history object, no list or an empty list,
     * so callers must check for null.
     */
    public List<DetailedPaymentHistory> getPaymentHistoryUpToLastFourYears() {
        if (detailedPaymentHistories == null || detailedPaymentHistories.getDetailedPaymentHistory() == null
                || detailedPaymentHistories.getDetailedPaymentHistory().size() == 0) {
            return null;
        }

        List<DetailedPaymentHistory> payHistory = detailedPaymentHistories.getDetailedPaymentHistory();
        // Sorts the list obtained from getDetailedPaymentHistory in place with YearComparator, so
        // the entries kept below are the last four in that comparator's order.
        Collections.sort(payHistory, new YearComparator());
        if (payHistory.size() <= 4) {
            return payHistory;
        } else {
            List<DetailedPaymentHistory> finalHistory = new ArrayList<>();
            // Copies the final four entries into a new list. With six entries the loop runs i = 2
            // to 5 and keeps indices 2, 3, 4 and 5.
            for (int i=payHistory.size() - 4; i < payHistory.size(); i++) {
                finalHistory.add(payHistory.get(i));
            }
            return finalHistory;
        }
    }

    public int getNumHistoryMonths() {
        return numHistoryMonths;
    }

    public List<CreditUtilizationHistoryMonth> getUtilizationHistoryMonthList() {
        return utilizationHistoryMonthList;
    }

    /**
     *
     * @param rawDate
     * @return - Formats a provided input date of yyyy-MM-dd'T'HH:mm:ss to MMM d, yyyy
     */
    private String getFormattedDate(String rawDate) {
        // Both formats are built on each call with the default locale and time zone. The quoted T
        // matches a literal "T", so "2019-03-05T00:00:00" becomes "Mar 5, 2019" in an English
        // locale.
        DateFormat rawFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date;
        try {
            date = rawFormat.parse(rawDate);
            SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy");
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Callers show cs_no_value in place of this null, so a bad date shows the placeholder.
            return null;
        }

    }

    /**
     * A null rawDate skips parsing entirely, and a parse failure also yields null, so both cases
     * end in the cs_no_value placeholder.
     */
    private String getFormattedDateOrNoValue(Context context, String rawDate) {
        String formatted = (rawDate != null) ? getFormattedDate(rawDate) : null;
        return (formatted != null) ? formatted : context.getString(R.string.cs_no_value);
    }
}
