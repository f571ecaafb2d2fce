/*
 * Holds a list of credit-report account records that Gson deserializes, mapping the JSON key
 * "tradeLine" onto the outer list and filling each nested record's fields from JSON keys with the
 * same names. The outer class can only be read from code. Each record has a getter and setter per
 * field, so later code can read or adjust values after parsing. Money amounts, dates and the
 * utilization figure are kept as raw strings, so any arithmetic or formatting has to happen
 * outside these classes.
 */
package com.lorlemex.data.service.creditReports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The list is the only content, and there is no setter, so it is assigned only through reflection
 * such as Gson's field binding.
 */
public class Tradelines {

    /**
     * The annotation is needed because the JSON key is "tradeLine" while the field is named
     * tradeline. If the key is missing from the JSON, the field stays null, so callers of
     * getTradeline must check for null before iterating.
     */
    @SerializedName("tradeLine")
    private List<Tradeline> tradeline;

    /**
     * Returns the field's own list reference, so a caller's changes to it are seen by every other
     * holder of this object.
     */
    public List<Tradeline> getTradeline() {
        return tradeline;
    }

    /**
     * It is static nested so Gson can create it through its implicit no-argument constructor
     * without an outer Tradelines instance; that constructor is also what applies the field
     * initializers below.
     */
    public static class Tradeline {

        /**
         * A key missing from the JSON leaves its field at the initial value, which is null for
         * object types.
         */
        private String id;
        private String subscriberName;
        private TypeOfAccount typeOfAccount;
        /**
         * The date fields (dateOpened, dateReported, dateClosed, dateOfLastPayment) are unparsed
         * strings, and no format is enforced here.
         */
        private String dateOpened;
        private KindOfBusiness kindOfBusiness;
        /**
         * Amount, balance, limit and payment fields are strings; a value must be numeric before it
         * goes to code that calls Double.parseDouble, which throws NumberFormatException
         * otherwise.
         */
        private String amount;
        private String accountStatus;
        private String currentBalance;
        private String paymentHistory;
        private String creditReportId;
        private PaymentFrequency paymentFrequency;
        private String highCreditAmount;
        private String dateReported;
        private String creditorName;
        private String creditLimit;
        private TermsFrequency termsFrequency;
        private HistoryDerogatoryCounters historyDerogatoryCounters;
        private PortfolioType portfolioType;
        /**
         * Gson matches this to a JSON key literally named "isClosed", while the accessors are
         * isClosed and setClosed, so tools that derive property names from accessors would see
         * "closed" instead.
         */
        private boolean isClosed;
        /**
         * Defaults to true, so a record whose JSON omits this key counts as included; Gson
         * overwrites it only when the key is present, and an explicit false turns it off.
         */
        private boolean aggregateCreditUtilizationIncluded = true;
        private String creditUtilization;
        private DetailedPaymentHistories detailedPaymentHistories;
        private PaymentStatus paymentStatus;
        private String computedStatus;
        private String accountCondition;
        private String dateClosed;
        /**
         * The explicit null matches the default, so a record without comments returns null from
         * getComments rather than an empty list.
         */
        private List<Comment> comments = null;
        private WorstPaymentStatus worstPaymentStatus;
        private Responsibility responsibility;
        private String dateOfLastPayment;
        private String monthlyPaymentAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubscriberName() {
            return subscriberName;
        }

        public void setSubscriberName(String subscriberName) {
            this.subscriberName = subscriberName;
        }

        public TypeOfAccount getTypeOfAccount() {
            return typeOfAccount;
        }

        public void setTypeOfAccount(TypeOfAccount typeOfAccount) {
            this.typeOfAccount = typeOfAccount;
        }

        public String getDateOpened() {
            return dateOpened;
        }

        public void setDateOpened(String dateOpened) {
            this.dateOpened = dateOpened;
        }

        public KindOfBusiness getKindOfBusiness() {
            return kindOfBusiness;
        }

        public void setKindOfBusiness(KindOfBusiness kindOfBusiness) {
            this.kindOfBusiness = kindOfBusiness;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(String currentBalance) {
            this.currentBalance = currentBalance;
        }

        public String getPaymentHistory() {
            return paymentHistory;
        }

        public void setPaymentHistory(String paymentHistory) {
            this.paymentHistory = paymentHistory;
        }

        public String getCreditReportId() {
            return creditReportId;
        }

        public void setCreditReportId(String creditReportId) {
            this.creditReportId = creditReportId;
        }

        public PaymentFrequency getPaymentFrequency() {
            return paymentFrequency;
        }

        public void setPaymentFrequency(PaymentFrequency paymentFrequency) {
            this.paymentFrequency = paymentFrequency;
        }

        public String getHighCreditAmount() {
            return highCreditAmount;
        }

        public void setHighCreditAmount(String highCreditAmount) {
            this.highCreditAmount = highCreditAmount;
        }

        public String getDateReported() {
            return dateReported;
        }

        public void setDateReported(String dateReported) {
            this.dateReported = dateReported;
        }

        public String getCreditorName() {
            return creditorName;
        }

        public void setCreditorName(String creditorName) {
            this.creditorName = creditorName;
        }

        public String getCreditLimit() {
            return creditLimit;
        }

        public void setCreditLimit(String creditLimit) {
            this.creditLimit = creditLimit;
        }

        public TermsFrequency getTermsFrequency() {
            return termsFrequency;
        }

        public void setTermsFrequency(TermsFrequency termsFrequency) {
            this.termsFrequency = termsFrequency;
        }

        public HistoryDerogatoryCounters getHistoryDerogatoryCounters() {
            return historyDerogatoryCounters;
        }

        public void setHistoryDerogatoryCounters(HistoryDerogatoryCounters historyDerogatoryCounters) {
            this.historyDerogatoryCounters = historyDerogatoryCounters;
        }

        public PortfolioType getPortfolioType() {
            return portfolioType;
        }

        public void setPortfolioType(PortfolioType portfolioType) {
            this.portfolioType = portfolioType;
        }

        public boolean isClosed() {
            return isClosed;
        }

        public void setClosed(boolean closed) {
            isClosed = closed;
        }

        public boolean isAggregateCreditUtilizationIncluded() {
            return aggregateCreditUtilizationIncluded;
        }

        public void setAggregateCreditUtilizationIncluded(boolean aggregateCreditUtilizationIncluded) {
            this.aggregateCreditUtilizationIncluded = aggregateCreditUtilizationIncluded;
        }

        public String getCreditUtilization() {
            return creditUtilization;
        }

        public void setCreditUtilization(String creditUtilization) {
            this.creditUtilization = creditUtilization;
        }

        public DetailedPaymentHistories getDetailedPaymentHistories() {
            return detailedPaymentHistories;
        }

        public void setDetailedPaymentHistories(DetailedPaymentHistories detailedPaymentHistories) {
            this.detailedPaymentHistories = detailedPaymentHistories;
        }

        public PaymentStatus getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(PaymentStatus paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getComputedStatus() {
            return computedStatus;
        }

        public void setComputedStatus(String computedStatus) {
            this.computedStatus = computedStatus;
        }

        public String getAccountCondition() {
            return accountCondition;
        }

        public void setAccountCondition(String accountCondition) {
            this.accountCondition = accountCondition;
        }

        public String getDateClosed() {
            return dateClosed;
        }

        public void setDateClosed(String dateClosed) {
            this.dateClosed = dateClosed;
        }

        public List<Comment> getComments() {
            return comments;
        }

        public void setComments(List<Comment> comments) {
            this.comments = comments;
        }

        public WorstPaymentStatus getWorstPaymentStatus() {
            return worstPaymentStatus;
        }

        public void setWorstPaymentStatus(WorstPaymentStatus worstPaymentStatus) {
            this.worstPaymentStatus = worstPaymentStatus;
        }

        public Responsibility getResponsibility() {
            return responsibility;
        }

        public void setResponsibility(Responsibility responsibility) {
            this.responsibility = responsibility;
        }

        public String getDateOfLastPayment() {
            return dateOfLastPayment;
        }

        public void setDateOfLastPayment(String dateOfLastPayment) {
            this.dateOfLastPayment = dateOfLastPayment;
        }

        public String getMonthlyPaymentAmount() {
            return monthlyPaymentAmount;
        }

        public void setMonthlyPaymentAmount(String monthlyPaymentAmount) {
            this.monthlyPaymentAmount = monthlyPaymentAmount;
        }
    }
}
