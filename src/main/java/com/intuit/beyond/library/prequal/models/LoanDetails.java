/*
 * Serializable holder for a loan's amount, offered amount, monthly payment, purpose and purpose
 * label, each with a getter and setter. The whole-number fields default to 0 and the strings to
 * null. Nothing here checks the values or relates them to each other.
 */
package com.intuit.beyond.library.prequal.models;

import java.io.Serializable;

public class LoanDetails implements Serializable {
    int amount;
    int amountOffered;
    String purpose;
    int monthlyPayment;
    String purposeLabel;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmountOffered() {
        return amountOffered;
    }

    public void setAmountOffered(int amountOffered) {
        this.amountOffered = amountOffered;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public int getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(int monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getPurposeLabel() {
        return purposeLabel;
    }

    public void setPurposeLabel(String purposeLabel) {
        this.purposeLabel = purposeLabel;
    }
}
