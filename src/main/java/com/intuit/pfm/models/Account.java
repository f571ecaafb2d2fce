package com.intuit.pfm.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Account {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * This is a Double, not BigDecimal, so amounts carry binary rounding. For example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    @Expose
    @SerializedName("value")
    private Double value;
    /**
     * These flags are boxed and may be null. Using them in a plain if() unboxes them and throws
     * NullPointerException when the key was absent.
     */
    @Expose
    @SerializedName("isVisible")
    private java.lang.Boolean isVisible;
    @Expose
    @SerializedName("isDeleted")
    private java.lang.Boolean isDeleted;
    @Expose
    @SerializedName("planningTrendsVisible")
    private java.lang.Boolean planningTrendsVisible;
    @Expose
    @SerializedName("accountStatus")
    private String accountStatus;
    @Expose
    @SerializedName("systemStatus")
    private String systemStatus;
    @Expose
    @SerializedName("currency")
    private java.lang.String currency;
    @Expose
    @SerializedName("fiLoginId")
    private String fiLoginId;
    @Expose
    @SerializedName("fiLoginStatus")
    private String fiLoginStatus;
    @Expose
    @SerializedName("currentBalance")
    private Double currentBalance;
    @Expose
    @SerializedName("cpId")
    private java.lang.String cpId;
    @Expose
    @SerializedName("cpAccountName")
    private java.lang.String cpAccountName;
    /**
     * This is kept as a String so leading zeros survive. "0042" would become 42 as a number.
     */
    @Expose
    @SerializedName("cpAccountNumberLast4")
    private String cpAccountNumberLast4;
    @Expose
    @SerializedName("hostAccount")
    private java.lang.Boolean hostAccount;
    @Expose
    @SerializedName("fiName")
    private String fiName;
    @Expose
    @SerializedName("dormant401K")
    private java.lang.Boolean dormant401K;
    @Expose
    @SerializedName("investmentType")
    private String investmentType;
    @Expose
    @SerializedName("bankAccountType")
    private String bankAccountType;
    @Expose
    @SerializedName("availableBalance")
    private Double availableBalance;
    @Expose
    @SerializedName("userFreeBillPay")
    private java.lang.Boolean userFreeBillPay;
    @Expose
    @SerializedName("userAtmFeeReimbursement")
    private java.lang.Boolean userAtmFeeReimbursement;
    /**
     * A count stored as Double, so a JSON value of 12 reads back as 12.0. Convert it before using
     * it as an index or size.
     */
    @Expose
    @SerializedName("numOfTransactions")
    private Double numOfTransactions;
    @Expose
    @SerializedName("statementDueAmount")
    private Double statementDueAmount;
    /**
     * The due date stays as the raw JSON string. No date parsing or format check happens here.
     */
    @Expose
    @SerializedName("statementDueDate")
    private String statementDueDate;
    @Expose
    @SerializedName("statementMinPayment")
    private Double statementMinPayment;
    @Expose
    @SerializedName("userCardType")
    private String userCardType;
    @Expose
    @SerializedName("creditAccountType")
    private String creditAccountType;
    @Expose
    @SerializedName("creditLimit")
    private Double creditLimit;
    @Expose
    @SerializedName("availableCredit")
    private Double availableCredit;
    @Expose
    @SerializedName("loanType")
    private String loanType;
    @Expose
    @SerializedName("loanTermType")
    private String loanTermType;
    @Expose
    @SerializedName("loanInterestRateType")
    private String loanInterestRateType;
    @Expose
    @SerializedName("absoluteMinPayment")
    private Double absoluteMinPayment;
    @Expose
    @SerializedName("minPayment")
    private Double minPayment;
    @Expose
    @SerializedName("interestRate")
    private Double interestRate;
    @Expose
    @SerializedName("amountDue")
    private Double amountDue;
    @Expose
    @SerializedName("principalBalance")
    private Double principalBalance;
    /**
     * The nested metadata may be null when the response omits it.
     */
    @Expose
    @SerializedName("metaData")
    private EntityMetaData metaData;

    /**
     * Indicates the account type
     */
    public String getType() {
        return type;
    }

    /**
     * The setters store values as given, with no checks. Passing null clears the field.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Indicates loan type
     */
    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    /**
     * Indicates term type
     */
    public String getLoanTermType() {
        return loanTermType;
    }

    public void setLoanTermType(String loanTermType) {
        this.loanTermType = loanTermType;
    }

    /**
     * Indicates interest rate type
     */
    public String getLoanInterestRateType() {
        return loanInterestRateType;
    }

    public void setLoanInterestRateType(String loanInterestRateType) {
        this.loanInterestRateType = loanInterestRateType;
    }

    /**
     * Indicates Current Due Amount
     */
    public Double getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(Double amountDue) {
        this.amountDue = amountDue;
    }

    /**
     * Indicates Current principal Balance
     */
    public Double getPrincipalBalance() {
        return principalBalance;
    }

    public void setPrincipalBalance(Double principalBalance) {
        this.principalBalance = principalBalance;
    }

    /**
     * Indicates minimum payment amount
     */
    public Double getMinPayment() {
        return minPayment;
    }

    public void setMinPayment(Double minPayment) {
        this.minPayment = minPayment;
    }

    /**
     * Indicates absolute min payment amount
     */
    public Double getAbsoluteMinPayment() {
        return absoluteMinPayment;
    }

    public void setAbsoluteMinPayment(Double absoluteMinPayment) {
        this.absoluteMinPayment = absoluteMinPayment;
    }

    /**
     * Indicates Minimum payment for this statement
     */
    public Double getStatementMinPayment() {
        return statementMinPayment;
    }

    public void setStatementMinPayment(Double statementMinPayment) {
        this.statementMinPayment = statementMinPayment;
    }

    /**
     * Indicates Due Amount on this Statement
     */
    public Double getStatementDueAmount() {
        return statementDueAmount;
    }

    public void setStatementDueAmount(Double statementDueAmount) {
        this.statementDueAmount = statementDueAmount;
    }

    /**
     * Indicates Payment due date for this statement
     */
    public String getStatementDueDate() {
        return statementDueDate;
    }

    public void setStatementDueDate(String statementDueDate) {
        this.statementDueDate = statementDueDate;
    }

    public EntityMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(EntityMetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * Unique identifier of this account
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * User friendly display name of the account
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Indicates the balance or value of the account
     */
    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * Indicates whether the account is available to the user
     */
    public java.lang.Boolean getIsVisible() {
        // This may return null, meaning the key was absent, so it does not mean false.
        return isVisible;
    }

    public void setIsVisible(java.lang.Boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * Indicates whether the account is deleted
     */
    public java.lang.Boolean getIsDeleted() {
        // Like the other flags, this returns null rather than false when the JSON lacks the key.
        return isDeleted;
    }

    public void setIsDeleted(java.lang.Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Indicates whether planning trends are enabled for this account
     */
    public java.lang.Boolean getPlanningTrendsVisible() {
        return planningTrendsVisible;
    }

    public void setPlanningTrendsVisible(java.lang.Boolean planningTrendsVisible) {
        this.planningTrendsVisible = planningTrendsVisible;
    }

    /**
     * Indicates whether the account is in Active or some other state in its lifecycle
     */
    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * Indicates the system status of the account
     */
    public String getSystemStatus() {
        return systemStatus;
    }

    public void setSystemStatus(String systemStatus) {
        this.systemStatus = systemStatus;
    }

    /**
     * Indicates the currency of the account
     */
    public java.lang.String getCurrency() {
        return currency;
    }

    public void setCurrency(java.lang.String currency) {
        this.currency = currency;
    }

    /**
     * Unique identifier of the login account
     */
    public String getFiLoginId() {
        return fiLoginId;
    }

    public void setFiLoginId(String fiLoginId) {
        this.fiLoginId = fiLoginId;
    }

    /**
     * Status of the loginId
     */
    public String getFiLoginStatus() {
        return fiLoginStatus;
    }

    public void setFiLoginStatus(String fiLoginStatus) {
        this.fiLoginStatus = fiLoginStatus;
    }

    /**
     * Indicates the current balance of the account
     */
    public Double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public java.lang.String getCpId() {
        return cpId;
    }

    public void setCpId(java.lang.String cpId) {
        this.cpId = cpId;
    }

    public java.lang.String getCpAccountName() {
        return cpAccountName;
    }

    public void setCpAccountName(java.lang.String cpAccountName) {
        this.cpAccountName = cpAccountName;
    }

    /**
     * Last four digits of the account number
     */
    public String getCpAccountNumberLast4() {
        return cpAccountNumberLast4;
    }

    public void setCpAccountNumberLast4(String cpAccountNumberLast4) {
        this.cpAccountNumberLast4 = cpAccountNumberLast4;
    }

    /**
     * Indicates if the account is reported as the host account of the Financial Institution
     */
    public java.lang.Boolean getHostAccount() {
        return hostAccount;
    }

    public void setHostAccount(java.lang.Boolean hostAccount) {
        this.hostAccount = hostAccount;
    }

    /**
     * Indicates the name of the Financial Institution
     */
    public String getFiName() {
        return fiName;
    }

    public void setFiName(String fiName) {
        this.fiName = fiName;
    }

    /**
     * Indicates the reported investment type of the Account
     */
    public String getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(String investmentType) {
        this.investmentType = investmentType;
    }

    /**
     * Indicates whether the 401K account is dormant
     */
    public java.lang.Boolean getDormant401K() {
        return dormant401K;
    }

    public void setDormant401K(java.lang.Boolean dormant401K) {
        this.dormant401K = dormant401K;
    }

    /**
     * Indicates the bank account type
     */
    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    /**
     * Indicates the amount available for withdrawal
     */
    public Double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    /**
     * Interest rate of the account
     */
    public Double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(Double interestRate) {
        this.interestRate = interestRate;
    }

    /**
     * Indicates if a user gets free bill pay with this account
     */
    public java.lang.Boolean getUserFreeBillPay() {
        return userFreeBillPay;
    }

    public void setUserFreeBillPay(java.lang.Boolean userFreeBillPay) {
        this.userFreeBillPay = userFreeBillPay;
    }

    /**
     * Indicates if a user gets free ATM fee reimbursement with this account
     */
    public java.lang.Boolean getUserAtmFeeReimbursement() {
        return userAtmFeeReimbursement;
    }

    public void setUserAtmFeeReimbursement(java.lang.Boolean userAtmFeeReimbursement) {
        this.userAtmFeeReimbursement = userAtmFeeReimbursement;
    }

    /**
     * Indicates the number of transactions available in the account
     */
    public Double getNumOfTransactions() {
        // This may be null. Callers must unbox and round it themselves.
        return numOfTransactions;
    }

    public void setNumOfTransactions(Double numOfTransactions) {
        this.numOfTransactions = numOfTransactions;
    }

    /**
     * Indicates the card type of the user's card
     */
    public String getUserCardType() {
        return userCardType;
    }

    public void setUserCardType(String userCardType) {
        this.userCardType = userCardType;
    }

    /**
     * Indicates the credit account type
     */
    public String getCreditAccountType() {
        return creditAccountType;
    }

    public void setCreditAccountType(String creditAccountType) {
        this.creditAccountType = creditAccountType;
    }

    /**
     * Indicates the maximum amount at which a credit account will accept additional charges
     */
    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    /**
     * Indicates the remaining amount that can be charged to a credit account without exceeding the credit limit
     */
    public Double getAvailableCredit() {
        return availableCredit;
    }

    public void setAvailableCredit(Double availableCredit) {
        this.availableCredit = availableCredit;
    }

}
