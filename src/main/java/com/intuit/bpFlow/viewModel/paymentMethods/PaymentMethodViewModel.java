/*
 * Wraps one payment-method model, plus the provider account linked to it if any, and derives
 * display values from them: balance, name, type label, warnings and enablement for a bill. Most
 * getters read the wrapped payment method directly, so setPaymentMethod must be called before
 * them. The error, number and name-with-digits fields are filled in later by the view-model
 * constructor, and stay null until then. Instances sort by balance through compareTo, while the
 * list screen orders them with the separate comparator.
 */
package com.intuit.bpFlow.viewModel.paymentMethods;

import android.text.TextUtils;

import com.intuit.bp.model.paymentMethods.ACHPaymentMethod;
import com.intuit.bp.model.paymentMethods.CardPaymentMethod;
import com.intuit.bp.model.paymentMethods.Configuration;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.lorlemex.appServices.models.ProviderAccount;

import java.io.Serializable;

public class PaymentMethodViewModel implements Serializable, Comparable<PaymentMethodViewModel> {

    private static final long serialVersionUID = 4;

    private PaymentMethod paymentMethod;
    private ProviderAccount providerAccount;
    /**
     * Set for bad or blocked statuses; getWarning returns it ahead of any low-balance check.
     */
    private String error;
    /**
     * Display string built from the name and last digits; null until initLines runs.
     */
    private String nameWithLastDigits;
    private String paymentMethodNumber;
    private boolean shouldCallSupport;

    public Double getBalance() {
        // The balance is the model's available-funds amount; it is null when there is no payment
        // method or no funds object.
        Double balance = (paymentMethod == null) ? null : getAvailableFunds();
        if (balance != null && getType() != null) {
            switch (getType()) {
                case CREDIT_CARD:
                    // Credit-card balances are reported as magnitudes, e.g. -250.0 becomes 250.0.
                    return Math.abs(balance);
                case ACH:
                case DEBIT_CARD:
                    return balance;
                default:
                    return balance;
            }

        } else {
            return null;
        }
    }

    public String getFormattedBalance() {
        return BillRenderUtils.formatAmount(getBalance(), "$");
    }

    /**
     * Sort descending. Highest balances first.
     */
    @Override
    public int compareTo(PaymentMethodViewModel paymentMethodViewModel) {
        int result;
        Double balance;
        try {
            // A NumberFormatException while reading this balance puts this item after the other;
            // one from the other's balance puts it after this one.
            balance = this.getBalance();
        } catch (NumberFormatException e) {
            return 1;
        }
        Double balance2;
        try {
            balance2 = paymentMethodViewModel.getBalance();
        } catch (NumberFormatException e) {
            return -1;
        }
        // Items without a balance sort after items that have one.
        if (balance == null || balance2 == null) {
            // Both null gives 0; only this one null gives 1 (this after); only the other null
            // gives -1.
            return (balance == null) ? ((balance2 == null) ? 0 : 1) : -1;
        }
        // For example, 500.0 against 120.0 returns -1, so the larger balance comes first.
        if (balance > balance2) {
            result = -1;
        } else if (balance2 > balance) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }

    public boolean isConfigured() {
        // Only status CONFIGURED_TRUE counts; a missing configuration means not configured.
        Configuration configuration = paymentMethod.getConfiguration();

        return configuration != null && Configuration.Status.CONFIGURED_TRUE.equals(configuration.getStatus());
    }

    public String getName() {
        // The linked account's name wins when it is non-empty; otherwise the provider reference's
        // name is used, or null when there is no reference.
        if (providerAccount != null && !TextUtils.isEmpty(providerAccount.getName())) {
            return providerAccount.getName();
        }
        return (paymentMethod != null && paymentMethod.getProviderRef() != null)
                ? paymentMethod.getProviderRef().getProviderName() : null;
    }

    public PaymentMethod.Type getType() {
        return paymentMethod.getType();
    }

    public String getProviderNameIfDifferent() {
        String providerName = paymentMethod.getProviderRef().getProviderName();
        String name = getName();

        // When the provider name is null or equals getName(), the type label is returned instead,
        // e.g. an account named after its bank shows "Checking".
        if (providerName == null || providerName.equals(name)) {
            providerName = getTypeName();
        }

        return providerName;
    }


    public String getTypeName() {
        switch (paymentMethod.getType()) {
            case CREDIT_CARD:
                return "Credit Card";
            case ACH:
                // An ACH type is taken to mean the model is an ACHPaymentMethod; any other class
                // makes this cast throw ClassCastException.
                ACHPaymentMethod achPaymentMethod = (ACHPaymentMethod) paymentMethod;
                ACHPaymentMethod.BankingAccountType accountType = achPaymentMethod.getBankingAccountType();

                if (ACHPaymentMethod.BankingAccountType.SAVING.equals(accountType)) {
                    return "Savings";

                } else if (ACHPaymentMethod.BankingAccountType.CHECKING.equals(accountType)) {
                    return "Checking";

                } else if (ACHPaymentMethod.BankingAccountType.MONEY_MARKET.equals(accountType)) {
                    return "Money Market";

                } else {
                    // An unknown or missing banking account type gives no label.
                    return null;
                }
            case DEBIT_CARD:
                return "Debit Card";
            default:
                return null;
        }
    }


    /**
     * @param paymentMethodNumber = our display for a number like: (...1111)
     */
    public void setPMNumber(String paymentMethodNumber) {
        this.paymentMethodNumber = paymentMethodNumber;
    }

    /**
     * @return = our display for a number like: (...1111)
     */
    public String getPMNumber() {
        return paymentMethodNumber;
    }

    public void setNameWithLastDigits(String nameWithLastDigits) {
        this.nameWithLastDigits = nameWithLastDigits;
    }

    public String getNameWithLastDigits() {
        return nameWithLastDigits;
    }

    public ACHPaymentMethod asACH() {
        // Both asACH and asCard return null when the wrapped model is of another class, including
        // when it is null.
        return (paymentMethod instanceof ACHPaymentMethod) ? (ACHPaymentMethod) paymentMethod : null;
    }

    public CardPaymentMethod asCard() {
        return (paymentMethod instanceof CardPaymentMethod) ? (CardPaymentMethod) paymentMethod : null;
    }

    public boolean isSkipAccountNumber() {
        PaymentMethod.ConfigurationOptions configOptions = paymentMethod.getConfigOptions();
        // True only for option ROUTING_NUMBER, and null options give false; isSkipRoutingNumber
        // does the same for ACCOUNT_NUMBER.
        return configOptions != null && (PaymentMethod.ConfigurationOptions.ROUTING_NUMBER.equals(configOptions));
    }

    public boolean isSkipRoutingNumber() {
        PaymentMethod.ConfigurationOptions configOptions = paymentMethod.getConfigOptions();
        return configOptions != null && (PaymentMethod.ConfigurationOptions.ACCOUNT_NUMBER.equals(configOptions));
    }

    /**
     * A payment method is anonymous when it is not linked.
     */
    public boolean isAnonymous() {
        return !paymentMethod.isLinked();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isEnabledForBill(BillViewModel billViewModel) {
        // The type is mapped to the bill's matching flag; any other type is not enabled.
        switch (getType()) {

            case CREDIT_CARD:
                return billViewModel.isCCEnabled();
            case ACH:
                return billViewModel.isAchEnabled();
            case DEBIT_CARD:
                return billViewModel.isDcEnabled();
            default:
                return false;
        }
    }

    public void setProviderAccount(ProviderAccount providerAccount) {
        this.providerAccount = providerAccount;
    }

    public ProviderAccount getProviderAccount() {
        return providerAccount;
    }


    public String getCurrency() {
        return null;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns the error, or for bank accounts a low-balance warning when the balance is below the given amount.
     */
    public String getWarning(Double balance) {

        // Card types return only the error, null if there is none, and never the low-balance
        // warning.
        if (paymentMethod.getType() == PaymentMethod.Type.CREDIT_CARD
                || paymentMethod.getType() == PaymentMethod.Type.DEBIT_CARD
                ) {
            return error;
        }
        else if (error != null) {
            return error;
        }
        else if (getBalance() != null && balance != null && getBalance() < balance) {
            // Reached when a non-card balance is below the amount, e.g. 40.0 < 75.0; equal values,
            // or a null on either side, give null.
            return PaymentMethodsViewModelConstructor.LOW_BALANCE_PAYMENT_METHOD_WARNING;
        } else {
            return null;
        }
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setShouldCallSupport(boolean shouldCallSupport) {
        this.shouldCallSupport = shouldCallSupport;
    }

    public boolean isShouldCallSupport() {
        return shouldCallSupport;
    }

    public String getBalanceLabel() {

        if (dontHaveNewFields())
            return null;
        else
            switch (getType()) {
                case ACH:
                case DEBIT_CARD:
                    return "Available Balance";
                case CREDIT_CARD:
                    return "Current Balance";
                default:
                    return "Current Balance";
            }
    }

    Double getAvailableFunds() {
        // The funds object is read twice; a missing funds object gives null rather than an
        // exception.
        return (paymentMethod.getAvailableFunds() == null) ? null : paymentMethod.getAvailableFunds().getAmount();
    }

    private boolean isUsingAvailableFunds() {
        return true;
    }

    private boolean dontHaveNewFields() {
        return true;
    }
}
