/*
 * Serializable loan offer holding identifiers, amounts, rates, totals, term, a call to action,
 * labels, messages and an expiration date string.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.lorlemex.models.Format;

import java.io.Serializable;
import java.util.List;

public class Offer implements Serializable {

    String id;

    String type;

    String offerUrl;

    /**
     * Amounts and rates are floats and carry binary rounding, while the minimum and maximum loan
     * amounts are kept as strings.
     */
    float loanAmount;

    float interestRate;

    float interestTotal;

    String interestType;

    float offerTotal;

    float monthlyPayment;

    float apr;

    int loanTenor;

    Cta cta;

    List<OfferTag> labels;

    String loanAmountRange;

    List<Text> messages;

    String minLoanAmount;

    String maxLoanAmount;

    String expirationDate;

    /**
     * Only some fields have getters; type, loanAmount, interestRate, interestType, minLoanAmount,
     * maxLoanAmount and expirationDate can only be read from inside this package.
     */
    public String getId() {
        return id;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public float getInterestTotal() {
        return interestTotal;
    }

    public float getOfferTotal() {
        return offerTotal;
    }

    public float getMonthlyPayment() {
        return monthlyPayment;
    }

    public float getApr() {
        return apr;
    }

    public int getLoanTenor() {
        return loanTenor;
    }

    public List<OfferTag> getLabels() {
        return labels;
    }

    public String getLoanAmountRange() {
        return loanAmountRange;
    }

    public List<Text> getMessages() {
        return messages;
    }

    public Cta getCta() {
        return cta;
    }
}
