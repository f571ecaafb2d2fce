// Stand-in for com.stripe.android.model.CardParams (Stripe Android SDK, not served at a fitting version):
// the card details that CardInputWidget read (number, expiry, CVC, postal code).
package com.stripe.android.model;

public final class CardParams {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;
    private final String postalCode;

    public CardParams(String number, int expMonth, int expYear, String cvc, String postalCode) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
        this.postalCode = postalCode;
    }

    public String getNumber() {
        return number;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public String getCvc() {
        return cvc;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
