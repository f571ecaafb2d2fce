/*
 * Builds the credit report view model from three inputs: utilization history, tradelines and
 * inquiries. These arrive through separate callbacks in any order. Each callback stores its input
 * and checks readiness, and construct runs only once all three are set. construct fills seven
 * lists, most of them derived per tradeline, and sorts each list that has more than one entry with
 * its own comparator. Utilization history is joined to a tradeline by creditor name,
 * kind-of-business code and open date, not by id.
 */
package com.lorlemex.data.service.creditReports.viewModel;

import android.content.Context;

import com.intuit.bpFlow.viewModel.ViewModelConstructor;
import com.intuit.service.ServiceCaller;
import com.lorlemex.data.service.creditReports.CreditUtilization;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistory;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;
import com.lorlemex.data.service.creditReports.CreditUtilizationTradeline;
import com.lorlemex.data.service.creditReports.DetailedPaymentHistories;
import com.lorlemex.data.service.creditReports.DetailedPaymentHistory;
import com.lorlemex.data.service.creditReports.Inquiries;
import com.lorlemex.data.service.creditReports.PaymentHistoryMonth;
import com.lorlemex.data.service.creditReports.Tradelines;
import com.lorlemex.data.service.creditReports.creditUtil.AccountHistoryComparator;
import com.lorlemex.data.service.creditReports.creditUtil.CreditUsageComparator;
import com.lorlemex.data.service.creditReports.creditUtil.CreditUtils;
import com.lorlemex.data.service.creditReports.creditUtil.DatesComparator;
import com.lorlemex.data.service.creditReports.creditUtil.InquiriesComparator;
import com.lorlemex.data.service.creditReports.creditUtil.LatePaymentComparator;
import com.lorlemex.data.service.creditReports.creditUtil.YearComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CreditReportViewModelConstructor extends ViewModelConstructor<CreditReportViewModel> {

    /**
     * Each field holds the latest value from its callback and stays null until that callback runs;
     * the create helpers dereference all three without null checks, so they depend on the
     * readiness gate below.
     */
    private CreditUtilizationHistory creditUtilizationHistory;
    private Tradelines tradelines;
    private Inquiries inquiries;

    public CreditReportViewModelConstructor(Context context, ServiceCaller<CreditReportViewModel> caller) {
        super(context, caller);
    }

    public void onCreditUtilizationHistoryDownloaded(CreditUtilizationHistory creditUtilizationHistory) {
        this.creditUtilizationHistory = creditUtilizationHistory;
        constructIfReady();
    }

    public void onTradelinesDownloaded(Tradelines tradelines) {
        this.tradelines = tradelines;
        constructIfReady();
    }

    public void onInquiriesDownloaded(Inquiries inquiries) {
        this.inquiries = inquiries;
        constructIfReady();
    }

    /**
     * Whichever input arrives last triggers the build. The fields are never cleared, so a later
     * callback calls constructInBackground again using the other two values as last stored.
     */
    private void constructIfReady() {
        if(tradelines != null && creditUtilizationHistory != null && inquiries != null) {

            constructInBackground();
        }
    }

    /**
     * Order matters here. createPaymentHistoryList changes the tradelines' own payment history
     * lists in place: it removes entries with no year, and getLastLatePayment sorts them by year.
     * createAccountDetailList later passes those same DetailedPaymentHistories objects on, already
     * changed.
     */
    @Override
    public CreditReportViewModel construct() {
        CreditReportViewModel creditReportViewModel = new CreditReportViewModel();

        creditReportViewModel.setCreditUsageList(createCreditUsageList());
        creditReportViewModel.setCreditUtilizationHistoryList(createCreditUtilizationHistoryList());
        creditReportViewModel.setPaymentHistoriesList(createPaymentHistoryList());
        creditReportViewModel.setCreditAgesList(createCreditAgeList());
        creditReportViewModel.setAccountHistoryList(createAccountHistoryList());
        creditReportViewModel.setCreditInquiriesList(createInquiriesList());
        creditReportViewModel.setAccountDetailList(createAccountDetailList());

        return creditReportViewModel;
    }

    @Override
    public Class<CreditReportViewModel> getResourceClass() {
        return CreditReportViewModel.class;
    }

    /**
     * Only tradelines flagged as part of aggregate utilization get a row. A row takes the monthly
     * utilization of the first history tradeline that matches on all three keys, or an empty list
     * when none matches.
     */
    private List<CreditUsage> createCreditUsageList() {
        List<CreditUsage> creditUsageList = new ArrayList<>();

        // TODO Match using an id?
        for(Tradelines.Tradeline tradeline : tradelines.getTradeline()) {
            if (tradeline.isAggregateCreditUtilizationIncluded()) {
                String id = tradeline.getId();
                String creditorName = tradeline.getCreditorName();
                String currentBalance = tradeline.getCurrentBalance();
                String creditLimit = tradeline.getCreditLimit();
                List<CreditUtilization> creditUtilizationList = new ArrayList<>();
                String accountUsagePercentage = tradeline.getCreditUtilization();

                for (CreditUtilizationTradeline creditUtilizationTradeline : creditUtilizationHistory.getTradelines()) {
                    // History entries missing any key are skipped, so each equals below is called
                    // on a non-null history value; a null creditor name or open date on the
                    // tradeline side just fails to match.
                    if (creditUtilizationTradeline.getCreditorName() != null && creditUtilizationTradeline.getKindOfBusiness() != null && creditUtilizationTradeline.getDateOpened() != null) {
                        if (creditUtilizationTradeline.getCreditorName().equals(tradeline.getCreditorName())
                                && creditUtilizationTradeline.getKindOfBusiness().equals(tradeline.getKindOfBusiness().getCode())
                                && creditUtilizationTradeline.getDateOpened().equals(tradeline.getDateOpened())) {

                            // The history tradeline's own list is assigned, not copied, and break
                            // keeps only the first match.
                            creditUtilizationList = creditUtilizationTradeline.getCreditUtilization();
                            break;
                        }
                    }
                }

                CreditUsage creditUsage = new CreditUsage(id, creditorName, currentBalance, creditLimit, creditUtilizationList, accountUsagePercentage);
                creditUsageList.add(creditUsage);
            }
        }

        // Lists of zero or one entry are left as built, and the comparator decides the order of
        // longer ones; the other create helpers follow the same pattern.
        if (creditUsageList.size() > 1) {
            Collections.sort(creditUsageList, new CreditUsageComparator());
        }

        return creditUsageList;
    }

    private List<CreditUtilizationHistoryMonth> createCreditUtilizationHistoryList() {
        // The cumulative history is cut to its last five months by
        // CreditUtils.getUtilizationHistoryLastMonths.
        return CreditUtils.getUtilizationHistoryLastMonths(creditUtilizationHistory.getCumulative().getCreditUtilization(), 5);
    }

    /**
     * Every tradeline gets a row. A tradeline without detailed histories keeps counts of -1, which
     * PaymentHistory reads as UNKNOWN, and a null last late date.
     */
    private List<PaymentHistory> createPaymentHistoryList() {
        List<PaymentHistory> paymentHistoriesList = new ArrayList<>();

        for(Tradelines.Tradeline tradeline : tradelines.getTradeline()) {
            String id = tradeline.getId();
            String displayName = tradeline.getSubscriberName();
            String lastLatePaymentDate = null;
            int numLatePayments = -1;
            int numTotalPayments = -1;

            DetailedPaymentHistories detailedPaymentHistories = tradeline.getDetailedPaymentHistories();
            if (detailedPaymentHistories != null) {
                // Remove any DetailedPaymentHistory with a null year...
                Iterator<DetailedPaymentHistory> iterator = detailedPaymentHistories.getDetailedPaymentHistory().iterator();
                while (iterator.hasNext()) {
                    DetailedPaymentHistory tempDetailedPaymentHistory = iterator.next();
                    if (tempDetailedPaymentHistory.getYear() == null) {
                        iterator.remove();
                    }
                }

                lastLatePaymentDate = getLastLatePayment(detailedPaymentHistories.getDetailedPaymentHistory());
                numLatePayments = detailedPaymentHistories.getLatePaymentCount();
                numTotalPayments = detailedPaymentHistories.getTotalPaymentCount();
            }

            PaymentHistory paymentHistory = new PaymentHistory(id, displayName, lastLatePaymentDate, numLatePayments, numTotalPayments);

            paymentHistoriesList.add(paymentHistory);
        }

        if (paymentHistoriesList.size() > 1) {
            Collections.sort(paymentHistoriesList, new LatePaymentComparator());
        }

        return paymentHistoriesList;
    }

    /**
     * The list is sorted in place with YearComparator. For each year, the months are scanned
     * newest first and the first LATE month is taken. The outer loop does not stop after a match,
     * so the result comes from the last year in sorted order that has any LATE month. An empty
     * list, or one with no LATE month, returns null.
     */
    public String getLastLatePayment(List<DetailedPaymentHistory> detailedPaymentHistoryList) {
        if (detailedPaymentHistoryList.size() > 1) {
            Collections.sort(detailedPaymentHistoryList, new YearComparator());
        }

        String lastLatePaymentDate = null;
        for(DetailedPaymentHistory tempDetailedPaymentHistory : detailedPaymentHistoryList) {
            List<PaymentHistoryMonth> paymentHistoryMonths = tempDetailedPaymentHistory.getMonthsNewestFirst();
            for(PaymentHistoryMonth paymentHistoryMonth : paymentHistoryMonths) {
                if ("LATE".equals(paymentHistoryMonth.getStatus())) {

                    // The first three characters of the month name and the year, so a month named
                    // March in year Y gives "Mar Y". Names need at least three characters. This
                    // break leaves only the month loop.
                    lastLatePaymentDate = paymentHistoryMonth.getName().substring(0, 3) + " " + tempDetailedPaymentHistory.getYear();
                    break;
                }
            }
        }

        return lastLatePaymentDate;
    }

    /**
     * Only open tradelines with an open date are kept, so closed accounts appear in account
     * history but not here.
     */
    private List<CreditAge> createCreditAgeList() {
        List<CreditAge> creditAgeList = new ArrayList<>();

        for(Tradelines.Tradeline tradeline : tradelines.getTradeline()) {
            if (tradeline.getDateOpened() != null && !tradeline.isClosed()) {
                String id = tradeline.getId();
                String subscriberName = tradeline.getSubscriberName();
                String openDate = tradeline.getDateOpened();

                CreditAge creditAge = new CreditAge(id, subscriberName, openDate);
                creditAgeList.add(creditAge);
            }
        }

        if (creditAgeList.size() > 1) {
            Collections.sort(creditAgeList, new DatesComparator());
        }

        return creditAgeList;
    }

    /**
     * Closed tradelines are kept and carry their closed flag. Only a missing open date excludes a
     * tradeline.
     */
    private List<AccountHistory> createAccountHistoryList() {
        List<AccountHistory> accountHistoryList = new ArrayList<>();

        for(Tradelines.Tradeline tradeline : tradelines.getTradeline()) {
            if (tradeline.getDateOpened() != null) {
                String id = tradeline.getId();
                String subscriberName = tradeline.getSubscriberName();
                String openDate = tradeline.getDateOpened();
                String amount = tradeline.getAmount();
                boolean isClosed = tradeline.isClosed();

                AccountHistory accountHistory = new AccountHistory(id, subscriberName, openDate, amount, isClosed);
                accountHistoryList.add(accountHistory);
            }
        }

        if (accountHistoryList.size() > 1) {
            Collections.sort(accountHistoryList, new AccountHistoryComparator());
        }

        return accountHistoryList;
    }

    /**
     * The inquiries object's own list is sorted in place and returned. A null list becomes a new
     * empty list, so this method never returns null.
     */
    private List<Inquiries.Inquiry> createInquiriesList() {
        List<Inquiries.Inquiry> inquiryList = inquiries.getInquiry();

        if (inquiryList == null) {
            inquiryList = new ArrayList<>();

        } else if (inquiryList.size() > 1) {
            Collections.sort(inquiryList, new InquiriesComparator());
        }

        return inquiryList;
    }

    /**
     * Every tradeline gets a detail entry. Using the same three-key match as the credit usage
     * list, it takes the matched history's last five months and its month count; with no match it
     * gets an empty list and 0.
     */
    private List<AccountDetail> createAccountDetailList() {
        List<AccountDetail> accountDetailList = new ArrayList<>();

        for(Tradelines.Tradeline tradeline : tradelines.getTradeline()) {
            List<CreditUtilizationHistoryMonth> creditUtilizationList = new ArrayList<>();
            int numUtilizationHistoryMonths = 0;

            for (CreditUtilizationTradeline creditUtilizationTradeline : creditUtilizationHistory.getTradelines()) {
                if (creditUtilizationTradeline.getCreditorName() != null && creditUtilizationTradeline.getKindOfBusiness() != null && creditUtilizationTradeline.getDateOpened() != null) {
                    if (creditUtilizationTradeline.getCreditorName().equals(tradeline.getCreditorName())
                            && creditUtilizationTradeline.getKindOfBusiness().equals(tradeline.getKindOfBusiness().getCode())
                            && creditUtilizationTradeline.getDateOpened().equals(tradeline.getDateOpened())) {

                        creditUtilizationList = CreditUtils.getUtilizationHistoryLastMonths(creditUtilizationTradeline.getCreditUtilization(), 5);
                        numUtilizationHistoryMonths = CreditUtils.getNumUtilizationHistoryMonths(creditUtilizationTradeline.getCreditUtilization());
                        break;
                    }
                }
            }

            // getDetailedPaymentHistories returns the object createPaymentHistoryList already
            // cleaned and sorted, since construct runs that helper earlier.
            AccountDetail accountDetail = new AccountDetail(
                    tradeline.getId(),
                    tradeline.getCreditUtilization(),
                    tradeline.getSubscriberName(),
                    tradeline.getTypeOfAccount(),
                    tradeline.getPortfolioType(),
                    tradeline.getComputedStatus(),
                    tradeline.getDateOpened(),
                    tradeline.getCreditLimit(),
                    tradeline.getDateReported(),
                    tradeline.getCreditorName(),
                    tradeline.getPaymentFrequency(),
                    tradeline.getResponsibility(),
                    tradeline.getCurrentBalance(),
                    tradeline.getHighCreditAmount(),
                    tradeline.getPaymentStatus(),
                    tradeline.getWorstPaymentStatus(),
                    tradeline.getDateOfLastPayment(),
                    tradeline.getHistoryDerogatoryCounters(),
                    tradeline.getDetailedPaymentHistories(),
                    numUtilizationHistoryMonths,
                    creditUtilizationList,
                    tradeline.getMonthlyPaymentAmount());

            accountDetailList.add(accountDetail);
        }

        return accountDetailList;
    }
}
